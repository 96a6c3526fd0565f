/*
 * Turns Base64 text into a Bitmap; it overrides the interface's dispatching decode, so the type
 * argument is ignored here.
 */
package com.rensatec.qr.decoder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import com.rensatec.qr.model.input.ImageSourceType

internal object Base64Decoder : ImageDecoder {

    override suspend fun decode(
        context: Context,
        content: String,
        contentType: ImageSourceType?
    ): Bitmap? {
        val imageBytes = Base64.decode(content, Base64.DEFAULT)
        // A null result, when the bytes are not a readable image, becomes ImageDecodingError in
        // detectInDecodedImage.
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    }
}
