/*
 * Exception carrying the HTTP status code and optional raw header and body text.
 */
package com.rensatec.networkplugin.exception

class HttpConnectionException @JvmOverloads constructor(
	message: String,
	val code: Int,
	val headers: String? = null,
	val body: String? = null,
) : Exception(message)
