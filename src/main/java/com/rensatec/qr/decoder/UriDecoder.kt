/*
 * Loads a Bitmap from a URI string through the application context's ContentResolver. The input
 * stream is closed by use once decoding finishes or throws.
 */
package com.rensatec.qr.decoder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import com.rensatec.qr.model.input.ImageSourceType

internal object UriDecoder : ImageDecoder {

    override suspend fun decode(
        context: Context,
        content: String,
        contentType: ImageSourceType?
    ): Bitmap? = Uri.parse(content).let {
        context.applicationContext.contentResolver.openInputStream(it).use { inputStream ->
            BitmapFactory.decodeStream(inputStream)
        }
    }
}
