/*
 * Turns an ML Kit barcode into a scan result, either as extras on an Intent that becomes the
 * calling activity's result, or wrapped in Result.Success as a BarcodeResult.
 */
package com.rensatec.qr.extension

import android.app.Activity
import android.content.Intent
import com.rensatec.ethermobile.help.kit.result.Result
import com.rensatec.qr.model.response.BarcodeResult
import com.google.mlkit.vision.barcode.common.Barcode

fun Barcode.setAsIntentResult(origin: Activity, target: Class<*>, requestCode: Int?) {
    Intent(origin, target).apply {
        // If rawValue is null, the raw bytes are decoded as ISO-8859-1, one character per byte; if
        // both are null the extra is null.
        putExtra("content", rawValue ?: (rawBytes?.let { String(it, Charsets.ISO_8859_1) }))
        putExtra("friendlycontent", displayValue)
        putExtra("type", format)
        putExtra("barcodevalueformat", valueType)
        putExtra("timestamp", System.currentTimeMillis())
        if (requestCode != null) putExtra("request_code", requestCode)
        // Sets RESULT_OK and finishes the origin activity; Intent.asBarcodeResult reads these same
        // keys back.
        origin.setResult(Activity.RESULT_OK, this)
        origin.finish()
    }
}

/**
 * Throws NullPointerException at !! when rawValue or displayValue is null.
 */
fun Barcode.toBarcodeResult(
    requestCode: Int? = null
): Result.Success<BarcodeResult> = Result.Success(
    BarcodeResult(
        rawValue!!,
        displayValue!!,
        format,
        valueType,
        System.currentTimeMillis(),
        requestCode
    )
)
