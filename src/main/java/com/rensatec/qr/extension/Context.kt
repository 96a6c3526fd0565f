/*
 * Context helpers that convert dp to pixels using the display density and build an ML Kit barcode
 * scanner limited to the formats picked by a BarcodeType.
 */
package com.rensatec.qr.extension

import android.content.Context
import com.rensatec.qr.model.input.BarcodeType
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import kotlin.math.roundToInt

fun Context.dpToPx(dpValue: Int): Int {
    // Missing resources or metrics give density 0, so every input yields 0 px; otherwise 10 dp at
    // density 2.5 rounds to 25.
    val density = this.resources?.displayMetrics?.density ?: 0f
    return (dpValue * density).roundToInt()
}

fun Context.generateBarcodeDetector(barcodeType: BarcodeType?): BarcodeScanner =
    BarcodeScanning.getClient(
        BarcodeScannerOptions
            .Builder()
            .addBarcodeFormats(barcodeType)
    )
