/*
 * Computes an OCRA response. It parses the suite, builds the data-input message as hexadecimal
 * text in the RFC's field order, HMACs its bytes with the hex key, and truncates the MAC to the
 * suite's digit count. Argument values are not converted, only zero-padded to their field widths.
 */
package com.rensatec.ethermobilesdk.cipher.token.utils

import com.rensatec.ethermobilesdk.cipher.utils.HexadecimalCharacters
import com.rensatec.ethermobilesdk.cipher.utils.toHex
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The OCRA algorithm of RFC 6287. A suite reads "OCRA-1:HOTP-<hash>-<digits>:<data input>", the data
 * input being "[C-]Q<format><length>[-P<hash>][-S<length>][-T<step>]". Every argument is hexadecimal.
 */
object OCRAUtils {

    private const val QUESTION_HEX_LENGTH = 256
    private const val COUNTER_HEX_LENGTH = 16
    private const val TIME_HEX_LENGTH = 16
    private val PASSWORD_HASH_LENGTHS = mapOf("SHA1" to 20, "SHA256" to 32, "SHA512" to 64)
    private val MACS = mapOf("SHA1" to "HmacSHA1", "SHA256" to "HmacSHA256", "SHA512" to "HmacSHA512")

    @Suppress("LongParameterList")
    fun generateOCRA(
        ocraSuite: String,
        key: String,
        counter: String,
        question: String,
        password: String,
        sessionInformation: String,
        timeStamp: String
    ): String {
        // Example: "OCRA-1:HOTP-SHA1-6:QN08" gives hash SHA1, digits 6 and inputs [QN08]. A suite
        // with fewer parts throws here.
        val (_, cryptoFunction, dataInput) = ocraSuite.split(":")
        val (_, hash, digits) = cryptoFunction.split("-")
        val inputs = dataInput.uppercase().split("-")

        // The suite's own bytes as hex, followed by a 00 separator byte.
        val message = StringBuilder(ocraSuite.toByteArray().toHex(HexadecimalCharacters.LOWERCASE)).append("00")
        if (inputs.first() == "C") message.append(counter.padStart(COUNTER_HEX_LENGTH, '0'))
        // The question is right-padded to 128 bytes. The length and format letters after Q in the
        // suite are not read.
        message.append(question.padEnd(QUESTION_HEX_LENGTH, '0'))
        inputs.firstOrNull { it.startsWith("P") }?.let {
            // Example: PSHA1 pads the password hash to 20 bytes, which is 40 hex digits.
            message.append(password.padStart(PASSWORD_HASH_LENGTHS.getValue(it.substring(1)) * 2, '0'))
        }
        inputs.firstOrNull { it.startsWith("S") }?.let {
            // Example: S064 pads the session data to 64 bytes, which is 128 hex digits.
            message.append(sessionInformation.padStart(it.substring(1).toInt() * 2, '0'))
        }
        if (inputs.any { it.startsWith("T") }) message.append(timeStamp.padStart(TIME_HEX_LENGTH, '0'))

        // An unknown hash name makes getValue throw NoSuchElementException.
        val algorithm = MACS.getValue(hash.uppercase())
        val mac = Mac.getInstance(algorithm).apply { init(SecretKeySpec(key.hexToBytes(), algorithm)) }
        return truncate(mac.doFinal(message.toString().hexToBytes()), digits.toInt())
    }

    /**
     * The dynamic truncation of HOTP (RFC 4226): 31 bits at the offset that the last byte gives.
     */
    private fun truncate(hash: ByteArray, digits: Int): String {
        // The offset is 0 to 15, so bytes offset to offset+3 stay inside even a 20-byte SHA-1 MAC.
        val offset = hash.last().toInt() and 0x0f
        // Example: offset 3 with bytes 9a 12 34 56 gives 0x1a123456 = 437400662 once the top bit
        // is masked, and six digits leave 400662.
        val binary = (0..3).fold(0) { value, i -> (value shl 8) or (hash[offset + i].toInt() and 0xff) } and 0x7fffffff
        var modulus = 1L
        // A Long, so 10 raised to the digit count stays exact beyond 9 digits.
        repeat(digits) { modulus *= 10 }
        // Left zero-padding keeps the length fixed; for example, 4321 with six digits becomes
        // 004321.
        return (binary % modulus).toString().padStart(digits, '0')
    }

    private fun String.hexToBytes(): ByteArray = chunked(2).map { it.toInt(16).toByte() }.toByteArray()
}
