/*
 * Passes camera preview frames from the camera callback to a worker loop that runs detection.
 * nextFrame stores the newest buffer under a shared lock and wakes run. run takes that buffer,
 * wraps it as an NV21 image with the current rotation, calls the detector and gives the buffer
 * back to the camera. Setting active to false ends the loop.
 */
package com.rensatec.qr.scanner.camera

import android.hardware.Camera
import android.os.SystemClock
import com.rensatec.qr.extension.logError
import com.rensatec.qr.scanner.detectors.Detector
import com.google.mlkit.vision.common.InputImage
import java.nio.ByteBuffer

class FrameProcessor(
    private val camera: Camera,
    private val previewSize: Camera.Size,
    private val detector: Detector): Runnable {

    private val lock = Object()
    private val startTime = SystemClock.elapsedRealtime()

    var active: Boolean = true
        set(value) {
            synchronized(lock) {
                field = value
                lock.notifyAll()
            }
        }

    var rotation: Int = 0
    private var pendingFrame: ByteBuffer? = null
    private var pendingTime: Long = 0
    private var frameId: Int = 0

    fun nextFrame(buffers: Map<ByteArray, ByteBuffer>, frame: ByteArray) {
        synchronized(lock) {
            // A frame still waiting is dropped and its buffer returned to the camera, so at most
            // one frame is ever pending.
            pendingFrame?.let {
                camera.addCallbackBuffer(it.array())
                pendingFrame = null
            }

            // Arrays missing from the map are ignored and never queued.
            if (!buffers.containsKey(frame)) {
                return
            }

            pendingTime = SystemClock.elapsedRealtime() - startTime
            frameId++
            pendingFrame = buffers[frame]
            lock.notifyAll()
        }
    }

    override fun run() {
        while (true) {
            val outputFrame: ByteBuffer?

            synchronized(lock) {
                var active = this.active
                while (active && pendingFrame == null) {
                    try {
                        lock.wait()
                        active = this.active
                    } catch (_: Exception) {
                        return
                    }
                }

                outputFrame = pendingFrame
                if (!active || outputFrame == null) {
                    return
                }

                val inputImage = InputImage.fromByteBuffer(outputFrame,
                    previewSize.width,
                    previewSize.height,
                    rotation,
                    InputImage.IMAGE_FORMAT_NV21)

                pendingFrame = null

                try {
                    // Detection runs while the lock is held, so nextFrame blocks until it returns.
                    detector.detect(inputImage)
                } catch (t: Throwable) {
                    logError("Error while trying to detect a QR")
                } finally {
                    // The buffer goes back to the camera even when detection throws, so the pool
                    // of callback buffers does not shrink.
                    camera.addCallbackBuffer(outputFrame.array())
                }
            }
        }
    }
}
