/*
 * Focus modes, each paired with a lowercase hyphenated string value, such as "continuous-video".
 */
package com.rensatec.qr.scanner.camera

enum class Focus(val value: String) {
    CONTINUOUS_PICTURE("continuous-picture"),
    CONTINUOUS_VIDEO("continuous-video"),
    AUTO("auto"),
    EDOF("edof"),
    FIXED("fixed"),
    INFINITY("infinity"),
    MACRO("macro")
}
