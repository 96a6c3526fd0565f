/*
 * Enumerates the media capture error cases, each pairing a numeric code with a message that
 * fulfils the ErrorMessage contract through its constructor properties.
 */
package com.rensatec.plugin.media.capture.command.response

import com.rensatec.androidtoolkit.plugin.response.ErrorMessage
import com.rensatec.androidtoolkit.plugin.response.SimpleResponse

import org.json.JSONObject

internal enum class ErrorsMediaCapture(
    override val code: Int,
    override val message: String
) : ErrorMessage {
    /**
     * Codes run consecutively from 595 to 603, and nothing here checks that they stay unique.
     */
    ErrorCardNotMounted(595, "Card not mounted"),
    ErrorRecordAudio(596, "Could not record audio"),
    ErrorCaptureVideo(597, "Could not capture video"),
    ErrorCapturePicture(598, "Could not capture picture"),
    ErrorCannotStart(599, "Cannot start, stop the recording first"),
    ErrorCannotStop(600, "Cannot Stop, call start recording first"),
    ErrorCaptureCancelled(601, "Capture cancelled"),
    ErrorCaptureAudio(602, "Could not capture audio"),
    ErrorApplicationAudio(603,"There is no application to capture audio");

    /**
     * Builds the response object from this entry's own code and message.
     */
    fun toJson(): JSONObject = SimpleResponse.error(code, message)
}
