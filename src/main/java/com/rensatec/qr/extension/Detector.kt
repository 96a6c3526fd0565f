/*
 * Restricts an ML Kit scanner options builder to the formats chosen by a BarcodeType, then builds
 * the options.
 */
package com.rensatec.qr.extension

import com.rensatec.qr.model.input.BarcodeType
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.common.Barcode

private const val BARCODES = 3819
private const val QRS = Barcode.FORMAT_QR_CODE

fun BarcodeScannerOptions.Builder.addBarcodeFormats(codeType: BarcodeType?): BarcodeScannerOptions {
    // A null type leaves the builder's format setting untouched before build().
    codeType?.let {
        when(codeType) {
            BarcodeType.QR -> setBarcodeFormats(QRS)
            BarcodeType.BARCODE -> setBarcodeFormats(BARCODES)
        }
    }
    return build()
}
