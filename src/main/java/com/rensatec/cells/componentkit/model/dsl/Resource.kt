/*
 * Serializable, mutable pair of an optional string and an optional ResourceId, both defaulting to
 * null.
 */
package com.rensatec.cells.componentkit.model.dsl

import kotlinx.serialization.Serializable

@Serializable
data class Resource(var value: String? = null, var id: ResourceId? = null)
