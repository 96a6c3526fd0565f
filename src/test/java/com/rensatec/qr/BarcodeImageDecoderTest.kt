/*
 * Exercises BarcodeImageDecoder.detectInDecodedImage on images given as a file URI or as base64
 * text. It expects the decoded payload on success and NonDetectableCode when the image holds
 * anything but exactly one code of the asked type. It expects ImageDecodingError when there is no
 * usable image. decode runs each call in runBlocking on the IO dispatcher, with QR as the default
 * type.
 */
package com.rensatec.qr

import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.rensatec.ethermobile.help.kit.result.Result
import com.rensatec.qr.decoder.BarcodeImageDecoder
import com.rensatec.qr.model.input.BarcodeType
import com.rensatec.qr.model.input.DecoderSettings
import com.rensatec.qr.model.input.ImageSourceType
import com.rensatec.qr.model.input.Source
import com.rensatec.qr.model.response.BarcodeResult
import com.rensatec.qr.model.response.ImageDecodingError
import com.rensatec.qr.model.response.NonDetectableCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BarcodeImageDecoderTest {
    /**
     * The application context through which the decoder reads URIs.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    // Tasks.await refuses the main thread, as on a device.
    private fun decode(source: Source?, type: BarcodeType? = BarcodeType.QR): Result<BarcodeResult> =
        runBlocking(Dispatchers.IO) { BarcodeImageDecoder.detectInDecodedImage(context, DecoderSettings(type, source)) }

    @Test
    fun decodesACodeFromAnImageUri() {
        val file = File(context.cacheDir, "code.png").apply { writeBytes(QrDevice.png(QrDevice.bitmap("https://pay.example/qr?amount=10"))) }

        val result = decode(Source(ImageSourceType.URI, Uri.fromFile(file).toString())) as Result.Success

        assertEquals("https://pay.example/qr?amount=10", result.value.rawPayload)
        assertEquals(256, result.value.format)
    }

    @Test
    fun decodesACodeFromBase64() {
        // Base64.DEFAULT breaks its output into lines, so this also shows the decoder accepts line
        // breaks in its input.
        val base64 = Base64.encodeToString(QrDevice.png(QrDevice.bitmap("hello")), Base64.DEFAULT)

        val result = decode(Source(ImageSourceType.BASE64, base64)) as Result.Success

        assertEquals("hello", result.value.rawPayload)
    }

    @Test
    fun onlyAnImageWithExactlyOneCodeIsDetected() {
        fun base64(vararg texts: String) = Source(ImageSourceType.BASE64, Base64.encodeToString(QrDevice.png(QrDevice.bitmap(*texts)), Base64.DEFAULT))

        // No code, two codes, and one QR code read as BARCODE all give the same NonDetectableCode
        // object, compared by identity.
        assertSame(NonDetectableCode, (decode(base64()) as Result.Error).exception)
        assertSame(NonDetectableCode, (decode(base64("one", "two")) as Result.Error).exception)
        assertSame(NonDetectableCode, (decode(base64("one"), BarcodeType.BARCODE) as Result.Error).exception)
    }

    @Test
    fun withoutASourceOrItsTypeThereIsNoImage() {
        // A null source, or a source with no type, fails as ImageDecodingError.
        assertSame(ImageDecodingError, (decode(null) as Result.Error).exception)
        assertSame(ImageDecodingError, (decode(Source(null, "x")) as Result.Error).exception)
    }

    /**
     * Native graphics mode decodes bitmaps with Android's real code, so bytes that are not an
     * image fail to decode, as on a device. The same text is tried both as base64 and as a file.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSourceThatIsNoImageIsADecodingError() {
        val text = Base64.encodeToString("no image".toByteArray(), Base64.DEFAULT)
        assertSame(ImageDecodingError, (decode(Source(ImageSourceType.BASE64, text)) as Result.Error).exception)
        val file = File(context.cacheDir, "note.txt").apply { writeText("no image") }
        assertSame(ImageDecodingError, (decode(Source(ImageSourceType.URI, Uri.fromFile(file).toString())) as Result.Error).exception)
    }
}
