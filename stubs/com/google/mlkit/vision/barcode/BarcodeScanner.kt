// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanner (barcode-scanning), whose engine
// is a native Android library that doesn't run here. BarcodeScanning.getClient gives the zxing one.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

interface BarcodeScanner {
    fun process(image: InputImage): Task<List<Barcode>>
}
