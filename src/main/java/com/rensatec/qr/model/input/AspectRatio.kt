/*
 * Three aspect ratio choices: a square and two rectangle variants, one of them landscape.
 */
package com.rensatec.qr.model.input

enum class AspectRatio {
    SQUARE,
    RECTANGLE,
    RECTANGLE_LANDSCAPE
}
