/*
 * Plays the device for the scanner tests. Call addBackCamera before a scanner starts and
 * openCamera once it is set up. Only then call showCode, because it needs the buffers that the
 * opened camera was given. bitmap and png make gallery images instead of frames. waitUntil drains
 * the main looper while background work posts back to it.
 */
package com.rensatec.qr

import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Looper
import android.view.SurfaceView
import com.rensatec.qr.activity.ScannerActivity
import com.rensatec.qr.scanner.camera.CameraSource
import com.rensatec.qr.scanner.views.CameraSourcePreview
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream

/** The device's part: a back camera and images made with zxing's encoder, as a camera or a gallery gives them. */
@Suppress("DEPRECATION")
object QrDevice {
    fun addBackCamera() =
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })

    /** The device creates the scanner's preview surface; the camera opens then. */
    fun openCamera(scanner: ScannerActivity): Camera {
        val surface = scanner.findViewById<CameraSourcePreview>(R.id.preview).getChildAt(0) as SurfaceView
        shadowOf(surface).fakeSurfaceHolder.let { holder -> holder.callbacks.forEach { it.surfaceCreated(holder) } }
        // Reads the private fields cameraSource and camera by name, so renaming either one breaks
        // every camera test.
        return ReflectionHelpers.getField(ReflectionHelpers.getField<CameraSource>(scanner, "cameraSource"), "camera")
    }

    /** The camera sees the code: one preview frame, in one of the buffers the scanner gave it. */
    fun showCode(camera: Camera, text: String) {
        val size = camera.parameters.previewSize
        // first() throws when no callback buffer was added, so openCamera must come before this.
        val buffer = shadowOf(camera).addedCallbackBuffers.first()
        nv21(text, size.width, size.height).copyInto(buffer)
        shadowOf(camera).invokePreviewCallback(buffer)
    }

    private fun matrix(text: String, width: Int, height: Int): BitMatrix =
        QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height)

    /** One code per text, side by side; no text gives a blank image. */
    fun bitmap(vararg texts: String, size: Int = 200): Bitmap {
        // Each text gets one slot of size width, with at least one slot: two texts at 200 give
        // 400x200, and no texts give a 200x200 image. eraseColor(-1) makes the image opaque white.
        val bitmap = Bitmap.createBitmap(size * maxOf(texts.size, 1), size, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(-1)
        texts.forEachIndexed { i, text ->
            val m = matrix(text, size, size)
            for (x in 0 until size) for (y in 0 until size) if (m[x, y]) bitmap.setPixel(i * size + x, y, 0xFF000000.toInt())
        }
        return bitmap
    }

    fun png(bitmap: Bitmap): ByteArray =
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

    /** An NV21 camera frame: the luminance plane, then neutral chroma. */
    private fun nv21(text: String, width: Int, height: Int): ByteArray {
        val m = matrix(text, width, height)
        // NV21 holds width*height luma bytes, then half that again of chroma: 640x480 gives 307200
        // + 153600 = 460800 bytes, all starting at 128.
        val frame = ByteArray(width * height * 3 / 2) { 128.toByte() }
        // Only luma is written: a set cell becomes 0 (black) and a clear one 255 (white).
        for (y in 0 until height) for (x in 0 until width) frame[y * width + x] = if (m[x, y]) 0 else 255.toByte()
        return frame
    }

    /** Runs the main looper until the condition holds (other threads post to it). */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // Throws IllegalStateException after ten seconds. The 10 ms sleep lets background
            // threads progress between idles.
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
