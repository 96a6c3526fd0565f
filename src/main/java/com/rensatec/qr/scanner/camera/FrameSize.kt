package com.rensatec.qr.scanner.camera

/**
 * A frame size in pixels; the camera picks the preview size nearest to it.
 */
data class FrameSize(val width: Int, val height: Int)
