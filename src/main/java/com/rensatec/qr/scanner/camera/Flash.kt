/*
 * Flash modes, each paired with a lowercase string value such as "red-eye".
 */
package com.rensatec.qr.scanner.camera

enum class Flash(val value: String) {
    ON("on"), OFF("off"), AUTO("auto"), RED_EYE("red-eye"), TORCH("torch")
}
