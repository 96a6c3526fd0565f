/*
 * Maps the input-type strings used in configuration to CellsInputType values, and maps those
 * values to Android InputType flag sets for an edit field.
 */
package com.rensatec.cellswidgets.edittext

import android.text.InputType

enum class CellsInputType {
    DEFAULT,
    NUMBER,
    PASSWORD,
    PASSWORD_NUMBER,
    CUSTOM,
    PASSWORD_CUSTOM;

    companion object {

        const val INPUT_TYPE_DEFAULT = "default"
        const val INPUT_TYPE_NUMBER = "number"
        const val INPUT_TYPE_PASSWORD = "password"
        const val INPUT_TYPE_NUMBER_PASSWORD = "numberPassword"
        const val INPUT_TYPE_CUSTOM = "custom"
        const val INPUT_TYPE_CUSTOM_PASSWORD = "customPassword"

        /**
         * Null or any unrecognised string, including one in a different letter case, falls back to
         * DEFAULT.
         */
        fun from(value: String?): CellsInputType {
            return when (value) {
                INPUT_TYPE_DEFAULT -> DEFAULT
                INPUT_TYPE_NUMBER -> NUMBER
                INPUT_TYPE_PASSWORD -> PASSWORD
                INPUT_TYPE_NUMBER_PASSWORD -> PASSWORD_NUMBER
                INPUT_TYPE_CUSTOM -> CUSTOM
                INPUT_TYPE_CUSTOM_PASSWORD -> PASSWORD_CUSTOM
                else -> DEFAULT
            }
        }

        fun to(
            type: CellsInputType,
            mask: String? = null
        ): Int = when (type) {
            // DEFAULT is plain text unless a non-blank mask is given, in which case the
            // visible-password variation is added. TYPE_NULL is zero, so or-ing it in changes
            // nothing.
            DEFAULT -> InputType.TYPE_CLASS_TEXT or if (mask.isNullOrBlank()) {
                InputType.TYPE_NULL
            } else {
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
            NUMBER -> InputType.TYPE_CLASS_NUMBER
            // PASSWORD and PASSWORD_CUSTOM map to identical flags.
            PASSWORD -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            PASSWORD_NUMBER -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            CUSTOM -> InputType.TYPE_CLASS_TEXT
            PASSWORD_CUSTOM -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
    }
}
