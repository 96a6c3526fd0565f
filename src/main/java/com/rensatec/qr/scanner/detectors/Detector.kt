/*
 * Sends one frame to the ML Kit barcode scanner and passes the found codes, which may be none, to
 * onResult. Only a success listener is attached, so a failed task calls nothing.
 */
package com.rensatec.qr.scanner.detectors

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * Runs the scanner on one frame and hands the codes it found to onResult, on the main thread.
 */
class Detector(
    private val scanner: BarcodeScanner,
    private val onResult: (List<Barcode>) -> Unit
) {
    fun detect(image: InputImage) {
        scanner.process(image).addOnSuccessListener { barcodes -> onResult(barcodes) }
    }
}
