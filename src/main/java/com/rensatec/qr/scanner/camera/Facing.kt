/*
 * Camera facing, each with an integer code: back is 0, front is 1.
 */
package com.rensatec.qr.scanner.camera

enum class Facing(val value: Int) {
    BACK(0), FRONT(1)
}
