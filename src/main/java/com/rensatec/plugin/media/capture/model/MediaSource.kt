/*
 * The two kinds of capture; their names also prefix the capture's temporary files.
 */
package com.rensatec.plugin.media.capture.model

/**
 * What a capture records.
 */
internal enum class MediaSource {
    Audio,
    Image
}
