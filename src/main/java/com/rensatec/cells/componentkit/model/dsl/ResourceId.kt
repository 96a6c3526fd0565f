/*
 * Serializable, mutable pair of an optional string and an optional Int androidId, both null by
 * default.
 */
package com.rensatec.cells.componentkit.model.dsl

import kotlinx.serialization.Serializable

@Serializable
data class ResourceId(var value: String? = null, var androidId: Int? = null)
