// Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage (vision-common), whose barcode engine
// is a native Android library that doesn't run here. It holds the image that the stand-in
// BarcodeScanner hands on to zxing, as a luminance source; the rotation is not applied, since zxing
// finds QR codes in any orientation.
package com.google.mlkit.vision.common

import android.graphics.Bitmap
import com.google.zxing.LuminanceSource
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import java.nio.ByteBuffer

class InputImage private constructor(internal val luminance: () -> LuminanceSource) {

    companion object {
        /** android.graphics.ImageFormat.NV21 */
        const val IMAGE_FORMAT_NV21 = 17

        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage = InputImage {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        }

        /** NV21 starts with the full-size luminance plane, which is all a barcode reader needs. */
        @JvmStatic
        fun fromByteBuffer(
            byteBuffer: ByteBuffer,
            width: Int,
            height: Int,
            rotationDegrees: Int,
            format: Int
        ): InputImage {
            // ML Kit also accepts YV12 here, but this stub rejects every format except NV21, and
            // it never checks the rotation, which ML Kit limits to 0, 90, 180 and 270.
            require(format == IMAGE_FORMAT_NV21) { "Unsupported image format: $format" }
            return InputImage {
                val data = ByteArray(byteBuffer.remaining()).also { byteBuffer.duplicate().get(it) }
                PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
            }
        }
    }
}
