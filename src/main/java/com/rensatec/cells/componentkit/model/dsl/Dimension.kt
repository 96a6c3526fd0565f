package com.rensatec.cells.componentkit.model.dsl

import kotlinx.serialization.Serializable

/**
 * A size: [value] in [unit]; either may be omitted.
 */
@Serializable
data class Dimension(var value: Float? = null, var unit: UnitType? = null)
