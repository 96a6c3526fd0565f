/*
 * Writes each byte as two hexadecimal digits taken from the chosen digit set.
 */
package com.rensatec.ethermobilesdk.cipher.utils

/**
 * The digits a hexadecimal text is written with.
 */
enum class HexadecimalCharacters(internal val digits: String) {
    LOWERCASE("0123456789abcdef")
}

fun ByteArray.toHex(characters: HexadecimalCharacters): String = buildString(size * 2) {
    this@toHex.forEach {
        // Masking keeps the byte unsigned, so -1 gives 255, written as ff.
        val value = it.toInt() and 0xff
        append(characters.digits[value shr 4]).append(characters.digits[value and 0x0f])
    }
}
