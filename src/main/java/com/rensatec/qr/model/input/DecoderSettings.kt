/*
 * Decoder input: the barcode type to scan, QR by default, and an optional Source.
 */
package com.rensatec.qr.model.input

data class DecoderSettings(
    val codeType: BarcodeType? = BarcodeType.QR,
    val source: Source? = null
)
