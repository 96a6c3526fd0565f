/*
 * Serializable enum of four scale modes, encoded by kotlinx.serialization under each constant's
 * name.
 */
package com.rensatec.cells.componentkit.model.dsl

import kotlinx.serialization.Serializable

@Serializable
enum class Scale {
    Center,
    CenterCrop,
    FitXY,
    FitCenter
}
