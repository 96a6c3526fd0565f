/*
 * Maps an ML Kit barcode format constant to a short lowercase name, returning "unknown" for any
 * value not listed; when takes the first branch that matches.
 */
package com.rensatec.qr.extension

import com.google.mlkit.vision.barcode.common.Barcode

fun Int.toFormatIdentifier(): String =
    when(this) {
        Barcode.FORMAT_CODE_128 -> "code128"
        3 -> "isbn"
        Barcode.FORMAT_CODABAR -> "codabar"
        Barcode.FORMAT_EAN_13 -> "ean13"
        Barcode.FORMAT_EAN_8 -> "ean8"
        Barcode.FORMAT_ITF -> "itf"
        Barcode.FORMAT_QR_CODE -> "qrcode"
        Barcode.FORMAT_UPC_A -> "upca"
        Barcode.FORMAT_UPC_E -> "upce"
        Barcode.FORMAT_PDF417 -> "pdf417"
        else -> "unknown"
    }
