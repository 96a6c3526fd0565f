/*
 * Holds optional text settings; every field defaults to null, so callers or decoders set only what
 * they need.
 */
package com.rensatec.cells.componentkit.model.dsl

import kotlinx.serialization.Serializable

/**
 * Every field type, such as Resource, must itself be serializable.
 */
@Serializable
public data class TextSettings(
    public var view: ViewSettings? = null,
    public var text: Resource? = null,
    public var hint: Resource? = null,
    public var input: InputType? = null,
    public var color: Resource? = null,
    public var colorState: ResourceId? = null,
    public var font: ResourceId? = null,
    public var hintColor: Resource? = null,
    public var hintColorState: ResourceId? = null,
    public var size: Dimension? = null
)
