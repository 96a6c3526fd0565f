/*
 * Reads the extras written by Barcode.setAsIntentResult back into a BarcodeResult, returning
 * Result.Error instead of throwing on failure.
 */
package com.rensatec.qr.extension

import android.content.Intent
import com.rensatec.ethermobile.help.kit.result.Result
import com.rensatec.qr.model.response.BarcodeResult

fun Intent.asBarcodeResult(): Result<BarcodeResult> = try {
    // A missing content or friendlycontent extra throws at !! and is caught below; missing numbers
    // fall back to 0, a -1 timestamp or a -5 request code.
    Result.Success(
        BarcodeResult(
            getStringExtra("content")!!,
            getStringExtra("friendlycontent")!!,
            getIntExtra("type", 0),
            getIntExtra("barcodevalueformat", 0),
            getLongExtra("timestamp", -1),
            getIntExtra("request_code", -5)
        )
    )
} catch (t: Throwable) {
    Result.Error(t)
}
