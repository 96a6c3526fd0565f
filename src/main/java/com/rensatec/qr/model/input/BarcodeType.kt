/*
 * Chooses whether the scanner is restricted to QR codes or to the BARCODES format set.
 */
package com.rensatec.qr.model.input

enum class BarcodeType {
    QR,
    BARCODE
}
