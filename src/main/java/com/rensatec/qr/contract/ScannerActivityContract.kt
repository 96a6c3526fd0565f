/*
 * Wraps ScannerActivity as an ActivityResultContract. ScannerSettings go out in the launch intent,
 * and the returned result code and intent come back as a Result of BarcodeResult.
 */
package com.rensatec.qr.contract

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.rensatec.ethermobile.help.kit.result.Result
import com.rensatec.qr.activity.ScannerActivity
import com.rensatec.qr.extension.asBarcodeResult
import com.rensatec.qr.model.input.ScannerSettings
import com.rensatec.qr.model.response.BarcodeResult
import com.rensatec.qr.model.response.DetectBarcodeCanceled

class ScannerActivityContract : ActivityResultContract<ScannerSettings, Result<BarcodeResult>>() {

    override fun createIntent(context: Context, input: ScannerSettings): Intent =
        Intent(context, ScannerActivity::class.java).apply {
            // This key must match the one ScannerActivity.onCreate reads.
            putExtra("qr_params", input)
        }

    /**
     * Any code other than OK or CANCELED yields an Error wrapping a bare Exception with no
     * message.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result<BarcodeResult> =
        when (resultCode) {
            // An OK result with no intent, or one that asBarcodeResult turns into null, becomes a
            // "Result not found" error.
            RESULT_OK -> intent?.asBarcodeResult() ?: Result.Error(RuntimeException("Result not found"))
            // Cancellation maps to DetectBarcodeCanceled, so callers can tell it apart from other
            // failures.
            RESULT_CANCELED -> Result.Error(DetectBarcodeCanceled)
            else -> Result.Error(Exception())
        }
}
