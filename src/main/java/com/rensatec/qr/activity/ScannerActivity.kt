/*
 * Runs a camera preview that feeds frames to an ML Kit barcode scanner and reports the first
 * detected barcode as an activity result. onCreate reads ScannerSettings from the "qr_params"
 * extra. It then inflates an optional custom view, builds the CameraSource, and either configures
 * or hides the overlay. onResume starts the preview only if a CameraSource was built. onPause
 * stops the preview and onDestroy releases it.
 */
package com.rensatec.qr.activity

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.rensatec.qr.R
import com.rensatec.qr.extension.addBarcodeFormats
import com.rensatec.qr.extension.setAsIntentResult
import com.rensatec.qr.model.input.AspectRatio
import com.rensatec.qr.model.input.BarcodeType
import com.rensatec.qr.model.input.OverlayConfig
import com.rensatec.qr.model.input.ScannerSettings
import com.rensatec.qr.scanner.camera.CameraOptions
import com.rensatec.qr.scanner.camera.CameraSource
import com.rensatec.qr.scanner.camera.Facing
import com.rensatec.qr.scanner.camera.Flash
import com.rensatec.qr.scanner.camera.Focus
import com.rensatec.qr.scanner.camera.FrameSize
import com.rensatec.qr.scanner.detectors.Detector
import com.rensatec.qr.scanner.graphics.BarcodeGraphic
import com.rensatec.qr.scanner.views.CameraSourcePreview
import com.rensatec.qr.scanner.views.GraphicOverlay
import com.rensatec.qr.view.Configurable
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import java.io.IOException

class ScannerActivity : AppCompatActivity() {
    private lateinit var preview: CameraSourcePreview
    private lateinit var graphicCaptureOverlay: GraphicOverlay<BarcodeGraphic>
    private lateinit var scaleGestureDetector: ScaleGestureDetector
    private lateinit var cameraSource: CameraSource
    /**
     * Request code handed to setAsIntentResult. It stays 0 when no settings extra is present;
     * otherwise it is the settings' requestCode, or 1000 when that is null.
     */
    private var requestID: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanner_ml)
        preview = findViewById(R.id.preview)
        graphicCaptureOverlay = findViewById(R.id.graphicOverlay)
        // Without this extra nothing below runs, so no CameraSource is built and onResume starts
        // no camera.
        val settings: ScannerSettings? = intent.getParcelableExtra("qr_params")
        settings?.let {
            settings.customViewConfig?.let { customViewConfig ->
                applyCustomViewConfig(customViewConfig.id, customViewConfig.options)
            }
            // The camera is built only when cameraConfig is present; onResume checks for that
            // before starting.
            settings.cameraConfig?.let { cameraConfig ->
                applyCameraViewConfig(settings.codeType, cameraConfig.autoFocus, cameraConfig.flash)
            }
            // This is assigned after the detector callback is created, and the callback still sees
            // it because it reads requestID when a barcode arrives, not when it is built.
            requestID = settings.requestCode ?: 1000

            settings.overlayConfig?.let { overlayConfig ->
                if(isOverlayVisible(overlayConfig))
                    with(graphicCaptureOverlay) {
                        applyOverlayConfig(overlayConfig = settings.overlayConfig)
                        initPaints(settings.codeType)
                        // requestedOrientation here is the activity's property, so a
                        // landscape-rectangle overlay locks the screen to landscape.
                        if (settings.overlayConfig.aspectRatio == AspectRatio.RECTANGLE_LANDSCAPE)
                        requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
                    }
                else {
                    graphicCaptureOverlay.visibility = View.GONE
                    // Returning here leaves scaleGestureDetector unassigned.
                    return
                }

            }
        }

        scaleGestureDetector = ScaleGestureDetector(this, ScaleListener())
    }

    /**
     * Null flags count as shown, so the overlay is hidden only when both are explicitly false. For
     * example, frame false and image null still gives true.
     */
    private fun isOverlayVisible(overlayConfig: OverlayConfig) =
        (overlayConfig.isFrameVisible ?: true) || (overlayConfig.isImageVisible ?: true)


    private fun applyCustomViewConfig(customViewId: Int?, options: Map<String, String>?) {
        customViewId?.let {
            val flContainer = findViewById<ViewGroup>(R.id.placeHolder)
            // With a null root the inflated view itself is returned and attachToRoot has no
            // effect. The view is attached by the addView call below.
            val view = LayoutInflater.from(this).inflate(customViewId, null, true)
            // Options are applied only to views implementing Configurable; other views are added
            // unconfigured.
            if (options != null && view is Configurable) {
                view.configureAttributes(options)
            }
            flContainer.addView(view)
            flContainer.visibility = View.VISIBLE
        }
    }

    private fun applyCameraViewConfig(codeType: BarcodeType?, autoFocus: Boolean, flash: Boolean) {
        createCameraSource(codeType, autoFocus, flash)
    }

    private fun createCameraSource(codeType: BarcodeType?, autoFocus: Boolean, useFlash: Boolean) {
        val detector = BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder().addBarcodeFormats(codeType)
        )
        // From each non-empty batch only the first barcode is reported; empty batches are ignored.
        val barcodeDetector = Detector(detector) { barcodes ->
            if (barcodes.isNotEmpty()) {
                barcodes.first().setAsIntentResult(
                    origin = this,
                    target = ScannerActivity::class.java,
                    requestCode = requestID
                )
            }
        }

        // The preview size is the display's pixel size, for example 1080 by 2340 on such a screen.
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        // Disabled autofocus or flash is passed as null rather than as a separate mode.
        val options = CameraOptions(
            requestedFps = 15f,
            focusMode = if (autoFocus) Focus.CONTINUOUS_PICTURE else null,
            flashMode = if (useFlash) Flash.TORCH else null,
            previewSize = FrameSize(dm.widthPixels, dm.heightPixels),
            facing = Facing.BACK
        )
        cameraSource = CameraSource(applicationContext, barcodeDetector, options)
    }

    @Throws(SecurityException::class)
    private fun initCameraResource() {
        with(preview) {
            try {
                // An IOException from starting the preview stops the camera source. A
                // SecurityException propagates to the caller, as the annotation declares.
                start(cameraSource, graphicCaptureOverlay)
            } catch (e: IOException) {
                cameraSource.stop()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Starting is skipped when onCreate built no CameraSource, because reading an unassigned
        // lateinit would throw.
        if (::cameraSource.isInitialized) initCameraResource()
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the start in onResume, so the camera is stopped whenever the activity
        // leaves the foreground.
        preview.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        preview.release()
    }

    private inner class ScaleListener : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScale(detector: ScaleGestureDetector): Boolean = false
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean = true
        override fun onScaleEnd(detector: ScaleGestureDetector) {
            // Because onScale returns false, the detector keeps accumulating, so the factor read
            // here spans the whole pinch since onScaleBegin. Zoom is applied once per gesture.
            this@ScannerActivity.cameraSource.doZoom(detector.scaleFactor)
        }
    }
}
