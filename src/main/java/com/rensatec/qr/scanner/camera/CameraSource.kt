/*
 * Runs the legacy Camera API for the scanner. start opens the first camera facing the asked way,
 * configures it, queues four preview buffers and starts a FrameProcessor thread that receives the
 * frames; stop ends that thread before releasing the camera. start, doZoom and stop all hold one
 * lock, so they never interleave. previewSize is non-null only between a successful start and
 * stop.
 */
package com.rensatec.qr.scanner.camera

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import android.view.WindowManager
import com.rensatec.qr.scanner.detectors.Detector
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Opens the camera the options ask for, shows its preview on a surface and hands every preview
 * frame (NV21) to the detector through a FrameProcessor on its own thread.
 */
@Suppress("DEPRECATION")
class CameraSource(
    private val context: Context,
    private val detector: Detector,
    private val options: CameraOptions
) {
    private val lock = Any()
    private var camera: Camera? = null
    private var processor: FrameProcessor? = null
    private var processingThread: Thread? = null

    /** The preview size chosen when the camera started, null while it is stopped. */
    var previewSize: Camera.Size? = null
        private set

    /** Degrees that the frames are turned from the display's orientation. */
    private var rotation: Int = 0

    @Throws(IOException::class)
    fun start(holder: SurfaceHolder): Unit = synchronized(lock) {
        if (camera != null) return
        val info = Camera.CameraInfo()
        // getCameraInfo refills the shared info on each test, so after the search it describes the
        // chosen camera, which configure reads. If nothing matches, an exception is thrown before
        // any camera opens.
        val id = (0 until Camera.getNumberOfCameras()).firstOrNull {
            Camera.getCameraInfo(it, info)
            info.facing == options.facing.value
        } ?: throw IOException("No camera facing ${options.facing}")
        val cam = Camera.open(id)
        // A failure after opening releases the camera and rethrows, so camera, processor and
        // previewSize stay null.
        try {
            val size = configure(cam, info)
            val buffers = HashMap<ByteArray, ByteBuffer>()
            repeat(4) {
                // NV21 takes 12 bits per pixel: 640x480 needs 640*480*12/8 = 460800 bytes, plus
                // one spare byte.
                val array = ByteArray(size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1)
                buffers[array] = ByteBuffer.wrap(array)
                cam.addCallbackBuffer(array)
            }
            val frames = FrameProcessor(cam, size, detector).also { it.rotation = rotation }
            // With callback buffers the camera fills only queued arrays, so frames stop once all
            // four are in use until one is queued again.
            cam.setPreviewCallbackWithBuffer { data, _ -> frames.nextFrame(buffers, data) }
            cam.setPreviewDisplay(holder)
            cam.startPreview()
            processingThread = Thread(frames).apply { start() }
            processor = frames
            previewSize = size
            camera = cam
        } catch (e: Exception) {
            cam.release()
            throw e
        }
    }

    private fun configure(cam: Camera, info: Camera.CameraInfo): Camera.Size {
        val params = cam.parameters
        // Camera sizes are landscape: compare the long and short sides.
        val wanted = options.previewSize
        val long = maxOf(wanted.width, wanted.height)
        val short = minOf(wanted.width, wanted.height)
        // Picks the size with the least summed side difference. For a wanted 720x1280 (long 1280,
        // short 720), 1280x720 scores 0 and 1920x1080 scores 1000.
        val size = params.supportedPreviewSizes.minBy { abs(it.width - long) + abs(it.height - short) }
        params.setPreviewSize(size.width, size.height)
        // Fps ranges are in thousandths, so 30.0 becomes 30000. [30000,30000] then beats
        // [15000,30000]. If the camera lists no ranges, its own default stays.
        val fps = (options.requestedFps * 1000).roundToInt()
        params.supportedPreviewFpsRange?.minByOrNull { abs(fps - it[0]) + abs(fps - it[1]) }?.let {
            params.setPreviewFpsRange(it[0], it[1])
        }
        params.previewFormat = ImageFormat.NV21
        options.focusMode?.value?.takeIf { params.supportedFocusModes.orEmpty().contains(it) }
            ?.let { params.focusMode = it }
        options.flashMode?.value?.takeIf { params.supportedFlashModes.orEmpty().contains(it) }
            ?.let { params.flashMode = it }

        val degrees = when ((context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        // A back sensor at 90 with the display at 90 gives (90-90+360)%360 = 0. A front sensor at
        // 270 gives (270+90)%360 = 0.
        rotation = if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) (info.orientation + degrees) % 360
        else (info.orientation - degrees + 360) % 360
        // A front camera's preview is mirrored.
        cam.setDisplayOrientation(
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) (360 - rotation) % 360 else rotation
        )
        params.setRotation(rotation)
        cam.parameters = params
        return size
    }

    /**
     * Zooms by the pinch's scale factor, within what the camera allows.
     */
    fun doZoom(scale: Float): Unit = synchronized(lock) {
        val cam = camera ?: return
        val params = cam.parameters
        if (!params.isZoomSupported) return
        // Scaling zoom+1 lets level 0 grow. Zoom 4 with scale 1.5 gives 5*1.5-1 = 6.5, which
        // rounds to 7 and is then clamped to 0..maxZoom.
        params.zoom = ((params.zoom + 1) * scale - 1).roundToInt().coerceIn(0, params.maxZoom)
        cam.parameters = params
    }

    /**
     * Joins the processing thread before the camera is released, while holding the lock. Calling
     * stop when already stopped does nothing.
     */
    fun stop() = synchronized(lock) {
        processor?.active = false
        processingThread?.join()
        processingThread = null
        processor = null
        camera?.let {
            it.stopPreview()
            it.setPreviewCallbackWithBuffer(null)
            it.release()
        }
        camera = null
        previewSize = null
    }

    fun release() = stop()
}
