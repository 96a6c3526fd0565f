// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScannerOptions (barcode-scanning), whose
// engine is a native Android library that doesn't run here: the formats, as ML Kit's bit mask, that
// the stand-in BarcodeScanner asks zxing for (0: all of them).
package com.google.mlkit.vision.barcode

class BarcodeScannerOptions private constructor(internal val formats: Int) {

    class Builder {
        private var formats = 0

        fun setBarcodeFormats(formats: Int): Builder {
            this.formats = formats
            return this
        }

        fun build() = BarcodeScannerOptions(formats)
    }
}
