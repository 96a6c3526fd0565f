/*
 * Runs a captured image through decoding, an ordered list of transformations and then compression,
 * and returns the compressor's string result or null.
 */
package com.rensatec.plugin.media.capture.media.image

import android.content.Context
import android.graphics.Bitmap

import com.rensatec.plugin.media.capture.media.image.compress.ImageCompressor
import com.rensatec.plugin.media.capture.media.image.transformer.ImageTransformer
import com.rensatec.plugin.media.capture.model.TempFile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ImagePipeline(
    private val extractor: BitmapExtractor,
    private val transformations: MutableList<ImageTransformer> = mutableListOf(),
    private val compressor: ImageCompressor
) {

    suspend fun execute(context: Context, file: TempFile): String? = withContext(Dispatchers.IO) {
        var bitmap: Bitmap? = extractor.extract(context, file.uri)
        // Transformers run in list order, each on the previous output. Once the bitmap is null,
        // the remaining transformers are skipped and execute returns null.
        transformations.forEach { transformer ->
            bitmap = bitmap?.let { transformer.transform(it) }
        }
        bitmap?.let { compressor.compress(it) }
    }
}
