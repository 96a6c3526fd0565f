/*
 * Fixed, human-readable descriptions for SafetyNet failure cases. Each case is a singleton that
 * carries its text in description, and the status-code mapper in the mapper package returns these
 * strings for known numeric codes.
 */
package com.rensatec.ethermobilesdk.devicechecker.safetynet.model

sealed class SafetyNetStatusMessage(val description: String) {
    object NetworkError : SafetyNetStatusMessage("Cannot connect to SafetyNet Api. Is API_KEY correct?")
    object VerifyAppsNotAvailable : SafetyNetStatusMessage("Verify Apps is not supported on this device.")
    object VerifyAppsInternalError : SafetyNetStatusMessage("An internal error occurred while using the Verify Apps API.")
    object VerifyAppsNotEnabled : SafetyNetStatusMessage("Cannot list potentially harmful apps because Verify Apps is not enabled.")
    object UnsupportedSdkVersion : SafetyNetStatusMessage("User device SDK version is not supported.")
}
