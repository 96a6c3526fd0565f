/*
 * Records microphone audio into a temporary file through one MediaRecorder and tracks whether a
 * recording is running. start creates the file, then configures and starts the recorder, and stop
 * ends the recording. Both return false instead of throwing, and on failure they reset the
 * recorder and clear the flag.
 */
package com.rensatec.plugin.media.capture.media.audio

import android.content.Context
import android.media.MediaRecorder

import com.rensatec.plugin.media.capture.model.MediaSource
import com.rensatec.plugin.media.capture.model.TempFile
import com.rensatec.plugin.media.capture.util.FileUtils

internal class MediaRecorderController(
    private val mMediaRecorder: MediaRecorder = MediaRecorder()
) {

    var isRecording = false
        private set

    /**
     * Set by each start attempt and left in place after stop or after a failed start.
     */
    var currentOutput: TempFile? = null
        private set

    fun start(context: Context): Boolean {
        if (isRecording) return false
        // Set before preparing so a second start is refused; reset to false if setup, prepare or
        // start throws.
        isRecording = true

        return runCatching {
            currentOutput = FileUtils.createTempFile(context, MediaSource.Audio)

            with(mMediaRecorder) {
                // MediaRecorder needs this order: source, then format, then encoder and output
                // file, then prepare before start.
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(currentOutput?.file?.path)
                prepare()
                start()
            }
            true
        }.onFailure {
            it.printStackTrace()
            mMediaRecorder.reset()
            isRecording = false
        }.getOrDefault(false)
    }

    /**
     * On failure the recorder is reset and isRecording becomes false.
     */
    fun stop(): Boolean = runCatching {
        mMediaRecorder.stop()
        isRecording = false
        true
    }.onFailure {
        mMediaRecorder.reset()
        isRecording = false
    }.getOrDefault(false)
}
