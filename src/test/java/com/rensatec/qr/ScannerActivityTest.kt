/*
 * Drives the scanner activity under Robolectric. Each test launches it from an intent built by
 * ScannerActivityContract and reads any result back through the same contract's parseResult, so
 * the extras and the result encoding are checked as a round trip. Camera tests register a back
 * camera first and reach it through QrDevice.
 */
package com.rensatec.qr

import android.content.pm.ActivityInfo
import android.hardware.Camera
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.rensatec.ethermobile.help.kit.result.Result
import com.rensatec.qr.activity.ScannerActivity
import com.rensatec.qr.contract.ScannerActivityContract
import com.rensatec.qr.model.input.AspectRatio
import com.rensatec.qr.model.input.CameraConfig
import com.rensatec.qr.model.input.CustomViewConfig
import com.rensatec.qr.model.input.OverlayConfig
import com.rensatec.qr.model.input.ScannerSettings
import com.rensatec.qr.model.response.DetectBarcodeCanceled
import com.rensatec.venezuela_dinerorapido.R as AppR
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

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class ScannerActivityTest {
    private val contract = ScannerActivityContract()

    /**
     * Runs before each test so the scanner finds a camera when it starts.
     */
    @Before
    fun backCamera() = QrDevice.addBackCamera()

    private fun launch(settings: ScannerSettings): ActivityController<ScannerActivity> =
        Robolectric.buildActivity(ScannerActivity::class.java, contract.createIntent(ApplicationProvider.getApplicationContext(), settings)).setup()

    @Test
    fun aCodeInACameraFrameIsTheResult() {
        val activity = launch(ScannerSettings(requestCode = 7)).get()
        QrDevice.showCode(QrDevice.openCamera(activity), "https://pay.example/qr?amount=10")
        QrDevice.waitUntil { activity.isFinishing }

        // The cast throws if the scan came back as an error, which fails the test at this line.
        val result = contract.parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent) as Result.Success
        assertEquals("https://pay.example/qr?amount=10", result.value.rawPayload)
        assertEquals(7, result.value.resultCode)
    }

    @Test
    fun backCancelsTheScanAndFreesTheCamera() {
        val controller = launch(ScannerSettings())
        val camera = QrDevice.openCamera(controller.get())

        // Back alone must set the cancel result. The lifecycle calls that follow check that
        // destroying the screen releases the camera.
        controller.get().onBackPressed()
        controller.pause().stop().destroy()

        // No result intent is passed, so the cancel is read from the result code alone. assertSame
        // needs the very DetectBarcodeCanceled object.
        assertSame(DetectBarcodeCanceled, (contract.parseResult(shadowOf(controller.get()).resultCode, null) as Result.Error).exception)
        assertTrue(shadowOf(camera).isReleased)
    }

    @Test
    fun theCameraConfigSetsFlashAndFocus() {
        // The test expects the modes declared here, on a camera opened and released before the
        // launch, to be the ones the scanner's camera reports as supported.
        Camera.open(0).apply {
            shadowOf(parameters).setSupportedFlashModes("off", "torch")
            shadowOf(parameters).setSupportedFocusModes("auto", "continuous-picture")
            release()
        }

        val params = QrDevice.openCamera(launch(ScannerSettings(cameraConfig = CameraConfig(flash = true, autoFocus = true))).get()).parameters

        assertEquals("torch", params.flashMode)
        assertEquals("continuous-picture", params.focusMode)
        // Preview fps ranges are in thousandths of a frame per second, so 15000 to 15000 is a
        // fixed 15 fps.
        assertEquals(listOf(15000, 15000), IntArray(2).also { params.getPreviewFpsRange(it) }.toList())
    }

    @Test
    fun theOverlayConfigShapesTheOverlay() {
        val landscape = launch(ScannerSettings(overlayConfig = OverlayConfig(aspectRatio = AspectRatio.RECTANGLE_LANDSCAPE))).get()
        // A landscape rectangle also turns the whole screen to landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.requestedOrientation)
        assertEquals(View.VISIBLE, landscape.findViewById<View>(R.id.graphicOverlay).visibility)

        // With both the frame and the image hidden, the overlay view is GONE, not just invisible.
        val hidden = launch(ScannerSettings(overlayConfig = OverlayConfig(isFrameVisible = false, isImageVisible = false))).get()
        assertEquals(View.GONE, hidden.findViewById<View>(R.id.graphicOverlay).visibility)
    }

    @Test
    fun aCustomViewIsShownOverThePreviewWithItsOptions() {
        // The custom layout comes from the app's resources, and the map's title entry is expected
        // to end up as the toolbar title text.
        val settings = ScannerSettings(customViewConfig = CustomViewConfig(AppR.layout.custom_toolbar, null, mapOf("title" to "Scan it")))

        val activity = launch(settings).get()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.placeHolder).visibility)
        assertEquals("Scan it", activity.findViewById<TextView>(AppR.id.toolbar_title).text.toString())
    }
}
