package com.rensatec.qr

import android.app.Activity
import android.content.pm.ActivityInfo
import android.hardware.Camera
import android.view.SurfaceView
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.rensatec.ethermobile.help.kit.result.Result
import com.rensatec.qr.activity.ScannerActivity
import com.rensatec.qr.contract.ScannerActivityContract
import com.rensatec.qr.model.input.AspectRatio
import com.rensatec.qr.model.input.CameraConfig
import com.rensatec.qr.model.input.OverlayConfig
import com.rensatec.qr.model.input.ScannerSettings
import com.rensatec.qr.model.response.DetectBarcodeCanceled
import com.rensatec.qr.scanner.camera.CameraSource
import com.rensatec.qr.scanner.views.CameraSourcePreview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamera
import org.robolectric.util.ReflectionHelpers

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class ScannerActivityTest {
    private val contract = ScannerActivityContract()

    @Before
    fun backCamera() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
    }

    private fun launch(settings: ScannerSettings): ActivityController<ScannerActivity> =
        Robolectric.buildActivity(ScannerActivity::class.java, contract.createIntent(ApplicationProvider.getApplicationContext(), settings)).setup()

    /** The device creates the preview surface; the camera opens then. */
    private fun openCamera(activity: ScannerActivity): Camera {
        val surface = activity.findViewById<CameraSourcePreview>(R.id.preview).getChildAt(0) as SurfaceView
        shadowOf(surface).fakeSurfaceHolder.let { holder -> holder.callbacks.forEach { it.surfaceCreated(holder) } }
        return ReflectionHelpers.getField(ReflectionHelpers.getField<CameraSource>(activity, "cameraSource"), "camera")
    }

    @Test
    fun aCodeInACameraFrameIsTheResult() {
        val activity = launch(ScannerSettings(requestCode = 7)).get()
        val camera = openCamera(activity)
        val size = camera.parameters.previewSize

        val buffer = shadowOf(camera).addedCallbackBuffers.first()
        QrImages.nv21("https://pay.example/qr?amount=10", size.width, size.height).copyInto(buffer)
        shadowOf(camera).invokePreviewCallback(buffer)
        QrImages.waitUntil { activity.isFinishing }

        val result = contract.parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent) as Result.Success
        assertEquals("https://pay.example/qr?amount=10", result.value.rawPayload)
        assertEquals(7, result.value.resultCode)
    }

    @Test
    fun backCancelsTheScanAndFreesTheCamera() {
        val controller = launch(ScannerSettings())
        val camera = openCamera(controller.get())

        controller.get().onBackPressed()
        controller.pause().stop().destroy()

        assertSame(DetectBarcodeCanceled, (contract.parseResult(shadowOf(controller.get()).resultCode, null) as Result.Error).exception)
        assertTrue(shadowOf(camera).isReleased)
    }

    @Test
    fun theCameraConfigSetsFlashAndFocus() {
        Camera.open(0).apply {
            shadowOf(parameters).setSupportedFlashModes("off", "torch")
            shadowOf(parameters).setSupportedFocusModes("auto", "continuous-picture")
            release()
        }

        val params = openCamera(launch(ScannerSettings(cameraConfig = CameraConfig(flash = true, autoFocus = true))).get()).parameters

        assertEquals("torch", params.flashMode)
        assertEquals("continuous-picture", params.focusMode)
        assertEquals(listOf(15000, 15000), IntArray(2).also { params.getPreviewFpsRange(it) }.toList())
    }

    @Test
    fun theOverlayConfigShapesTheOverlay() {
        val landscape = launch(ScannerSettings(overlayConfig = OverlayConfig(aspectRatio = AspectRatio.RECTANGLE_LANDSCAPE))).get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.requestedOrientation)
        assertEquals(View.VISIBLE, landscape.findViewById<View>(R.id.graphicOverlay).visibility)

        val hidden = launch(ScannerSettings(overlayConfig = OverlayConfig(isFrameVisible = false, isImageVisible = false))).get()
        assertEquals(View.GONE, hidden.findViewById<View>(R.id.graphicOverlay).visibility)
    }
}
