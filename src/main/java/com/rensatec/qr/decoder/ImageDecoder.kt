/*
 * Takes an image source and turns it into a barcode result. The default decode runs on
 * Dispatchers.Default and passes BASE64 or URI content to the matching singleton.
 * detectInDecodedImage calls decode, wraps the bitmap in an ML Kit InputImage and scans it with a
 * detector for the requested code type. Implementations that override decode change only how the
 * bitmap is obtained.
 */
package com.rensatec.qr.decoder

import android.content.Context
import android.graphics.Bitmap

import com.rensatec.ethermobile.help.kit.result.Result
import com.rensatec.qr.extension.generateBarcodeDetector
import com.rensatec.qr.extension.toBarcodeResult
import com.rensatec.qr.model.input.DecoderSettings
import com.rensatec.qr.model.input.ImageSourceType
import com.rensatec.qr.model.response.BarcodeResult
import com.rensatec.qr.model.response.ImageDecodingError
import com.rensatec.qr.model.response.NonDetectableCode
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal interface ImageDecoder {

    suspend fun decode(
        context: Context,
        content: String,
        contentType: ImageSourceType?
    ): Bitmap? = withContext(Dispatchers.Default) {
        when (contentType) {
            ImageSourceType.BASE64 -> Base64Decoder.decode(context, content, contentType)
            ImageSourceType.URI -> UriDecoder.decode(context, content, contentType)
            else -> null
        }
    }

    suspend fun detectInDecodedImage(
        context: Context,
        settings: DecoderSettings
    ): Result<BarcodeResult> = settings.source?.let {
        // The return here exits detectInDecodedImage itself, since let is inline; null content is
        // decoded as an empty string.
        val code = decode(context, it.content.orEmpty(), it.type)
            ?: return Result.Error(ImageDecodingError)

        val inputImage = InputImage.fromBitmap(code, 0)

        try {
            val barcodeScanner = context.generateBarcodeDetector(settings.codeType)
            // Tasks.await blocks the current thread until the scan completes.
            val barcodes = Tasks.await(barcodeScanner.process(inputImage))
            // Only exactly one barcode counts: zero or several both give NonDetectableCode.
            if (barcodes.size == 1) {
                barcodes[0].toBarcodeResult()
            } else {
                Result.Error(NonDetectableCode)
            }
        } catch (e: Exception) {
            Result.Error(NonDetectableCode)
        }
    } ?: Result.Error(ImageDecodingError)
}
