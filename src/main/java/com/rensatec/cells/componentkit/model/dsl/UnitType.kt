/*
 * Lists three unit kinds, which kotlinx serialization encodes by constant name.
 */
package com.rensatec.cells.componentkit.model.dsl

import kotlinx.serialization.Serializable

@Serializable
public enum class UnitType {
    SP, DP, PX
}
