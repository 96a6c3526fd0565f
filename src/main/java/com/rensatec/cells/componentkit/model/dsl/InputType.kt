/*
 * Lists the input kinds; kotlinx.serialization writes each by its constant name, so renaming a
 * constant changes the serialized form.
 */
package com.rensatec.cells.componentkit.model.dsl

import kotlinx.serialization.Serializable

/**
 * The kind of input a text field takes, as the Cells edit text knows them. Serialized by constant name.
 */
@Serializable
enum class InputType {
    Default,
    Number,
    Password,
    NumberPassword,
    Custom,
    CustomPassword
}
