/*
 * Encodes bytes as single-line Base64 text, with no line breaks inserted.
 */
package com.rensatec.networkplugin.net

import android.util.Base64

class Base64Encoder {
	fun toBase64(byteArray: ByteArray?): String = Base64.encodeToString(byteArray, Base64.NO_WRAP)
}
