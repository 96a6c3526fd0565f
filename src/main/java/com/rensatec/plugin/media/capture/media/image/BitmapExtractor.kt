/*
 * Decodes an image from a content Uri into a Bitmap in two passes. A Resizer adjusts the decode
 * options before any pixels are read and processes the bitmap afterwards. The first pass reads
 * only the bounds, and the second reopens the stream and decodes with the adjusted options. create
 * picks the Resizer from the picture parameters' scale type.
 */
package com.rensatec.plugin.media.capture.media.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import com.rensatec.androidtoolkit.utils.Tracer
import com.rensatec.plugin.media.capture.command.param.GetPictureParams
import com.rensatec.plugin.media.capture.media.image.resizer.NonResize
import com.rensatec.plugin.media.capture.media.image.resizer.Resizer
import com.rensatec.plugin.media.capture.media.image.resizer.ScaleSidesResizer
import com.rensatec.plugin.media.capture.media.image.resizer.WeightScaleResizer

import java.io.InputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BitmapExtractor(
    private val resizer: Resizer = NonResize
) {

    suspend fun extract(context: Context, uri: Uri): Bitmap? = withContext(Dispatchers.IO) {
        // If the stream cannot be opened this is null, so extract returns null without a second
        // pass.
        val inputOptions = asStream(uri, context)?.let { stream ->
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(stream, null, options)

            resizer.preResize(options)
            options
        }

        inputOptions?.let {
            // The bounds pass has already consumed the first stream, so a fresh one is opened
            // here. If this stream is null, decodeStream returns null.
            val newInputStream = asStream(uri, context)
            inputOptions.inJustDecodeBounds = false
            val bitmap = BitmapFactory.decodeStream(newInputStream, null, inputOptions)?.also {
                it.density = context.resources.displayMetrics.densityDpi
            }
            bitmap?.let {
                resizer.postResize(it)
            }
        }
    }

    private fun asStream(uri: Uri, context: Context): InputStream? = runCatching {
        context.contentResolver.openInputStream(uri)
    }.onFailure {
        Tracer.e(it, "Error getting image from camera")
    }.getOrNull()

    companion object {
        fun create(pictureParams: GetPictureParams): BitmapExtractor {
            // Both scaling types need a non-null scaleRate, or the !! throws. Any other value
            // decodes without resizing.
            val resizer = when (pictureParams.scaleType) {
                "knownSide" -> ScaleSidesResizer(pictureParams.scaleRate!!)
                "maxWeight" -> WeightScaleResizer(pictureParams.scaleRate!!)
                else -> NonResize
            }
            return BitmapExtractor(resizer)
        }
    }
}
