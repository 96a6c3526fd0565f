/*
 * Hosts the SurfaceView that the preview draws on and ties the camera's start to the surface's
 * life. start only records a request, and the camera starts once both a request and a surface
 * exist, whichever comes last. After that, every child is laid out at the preview's aspect ratio,
 * centred and covering the view.
 */
package com.rensatec.qr.scanner.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import com.rensatec.qr.extension.logError
import com.rensatec.qr.scanner.camera.CameraSource
import java.io.IOException
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Shows the camera preview on a surface, and lays the surface and the overlay above it out at the
 * camera's aspect ratio, filling the view (the longer side is cropped).
 */
class CameraSourcePreview(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    private val surfaceView = SurfaceView(context)
    private var cameraSource: CameraSource? = null
    private var overlay: GraphicOverlay<*>? = null
    private var startRequested = false
    private var surfaceAvailable = false

    init {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            // A surface created after start runs the deferred start. An IOException from it is
            // logged, since no caller is waiting.
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceAvailable = true
                try {
                    startIfReady()
                } catch (e: IOException) {
                    logError("Could not start the camera", e)
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            // Only marks the surface gone; the camera keeps running until stop is called.
            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceAvailable = false
            }
        })
        addView(surfaceView)
    }

    /**
     * The camera starts now if the surface exists, else as soon as it is created.
     */
    @Throws(IOException::class, SecurityException::class)
    fun start(cameraSource: CameraSource, overlay: GraphicOverlay<*>) {
        this.cameraSource = cameraSource
        this.overlay = overlay
        startRequested = true
        startIfReady()
    }

    fun stop() {
        cameraSource?.stop()
    }

    fun release() {
        cameraSource?.release()
        cameraSource = null
    }

    /**
     * Clearing the request means a surface that is created again later does not restart the
     * camera.
     */
    private fun startIfReady() {
        val source = cameraSource ?: return
        if (startRequested && surfaceAvailable) {
            source.start(surfaceView.holder)
            startRequested = false
            // previewSize exists only now, so the layout and overlay are redone with it.
            requestLayout()
            overlay?.postInvalidate()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val height = bottom - top
        var childWidth = width
        var childHeight = height
        cameraSource?.previewSize?.let { size ->
            val portrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            val previewWidth = if (portrait) size.height else size.width
            val previewHeight = if (portrait) size.width else size.height
            // Takes the larger scale so the child covers the view. A 1080x2340 view with a
            // portrait 720x1280 preview scales by max(1.5, 1.828) = 1.828, which gives 1316x2340.
            val scale = max(width.toFloat() / previewWidth, height.toFloat() / previewHeight)
            childWidth = (previewWidth * scale).roundToInt()
            childHeight = (previewHeight * scale).roundToInt()
        }
        // Negative offsets centre an oversized child: 1316 wide in 1080 starts at -118, so 118 px
        // is cut on each side.
        val x = (width - childWidth) / 2
        val y = (height - childHeight) / 2
        for (i in 0 until childCount) {
            getChildAt(i).layout(x, y, x + childWidth, y + childHeight)
        }
    }
}
