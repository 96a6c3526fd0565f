/*
 * Groups camera settings: frame rate, optional focus and flash, preview size, facing.
 */
package com.rensatec.qr.scanner.camera

data class CameraOptions(
    val requestedFps: Float,
    val focusMode: Focus?,
    val flashMode: Flash?,
    val previewSize: FrameSize,
    val facing: Facing
)
