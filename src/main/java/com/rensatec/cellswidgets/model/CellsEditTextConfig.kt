/*
 * Wraps a mutable configuration map and reads every field from it on each access, so changes to
 * the map show up at once and setters write straight back into it. Getters cast with as?, so a
 * value of the wrong type reads as null or a default instead of throwing. Validations and
 * accessibility are rebuilt from their nested entries on each read.
 */
package com.rensatec.cellswidgets.model

import androidx.annotation.StringDef
import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper.Property

data class CellsEditTextConfig(private val map: MutableMap<String, Any?>) {

    companion object {
        const val INPUT_TYPE_DEFAULT = "default"
        const val INPUT_TYPE_PASSWORD = "password"
        const val INPUT_TYPE_CUSTOM = "custom"
        const val INPUT_TYPE_CUSTOM_PASSWORD = "customPassword"
        const val INPUT_TYPE_NUMBER = "number"
        const val INPUT_TYPE_NUMBER_PASSWORD = "numberPassword"
    }

    val hint: Property? get() = map["hint"]?.let { toProperty(it) }

    /**
     * Setting null stores INPUT_TYPE_DEFAULT, so the getter then returns "default" rather than
     * null.
     */
    var inputType: String?
        get() = map["inputType"] as? String
        set(value) { map["inputType"] = value ?: INPUT_TYPE_DEFAULT }

    var customCharactersRegex: String?
        get() = map["customCharactersRegex"] as? String
        set(value) { map["customCharactersRegex"] = value }

    var mask: String?
        get() = map["mask"] as? String
        set(value) { map["mask"] = value }

    /**
     * Any Number is accepted, so 12.0 from a parsed configuration reads as 12.
     */
    var maxLength: Int?
        get() = (map["maxLength"] as? Number)?.toInt()
        set(value) { map["maxLength"] = value }

    /**
     * Rules stored through the setter are returned as they are by later reads.
     */
    var validations: List<ValidationRule>
        get() = getValidationsFromConfig()
        set(value) { map["validations"] = value }

    val visibility: Property? get() = map["visibility"]?.let { toProperty(it) }

    val accessibility: Accessibility get() = getAccessibilityFromConfig()

    val tag: String? get() = map["tag"] as? String

    /**
     * A missing or non-Boolean value reads as false.
     */
    val showLeftIcon: Boolean get() = map["showLeftIcon"] as? Boolean ?: false

    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(
        value = [
            INPUT_TYPE_DEFAULT,
            INPUT_TYPE_PASSWORD,
            INPUT_TYPE_CUSTOM,
            INPUT_TYPE_CUSTOM_PASSWORD,
            INPUT_TYPE_NUMBER,
            INPUT_TYPE_NUMBER_PASSWORD,
        ]
    )
    annotation class InputType

    // The list may hold already built rules or raw maps from the configuration
    private fun getValidationsFromConfig(): List<ValidationRule> {
        val validations = map["validations"] as? List<*> ?: return emptyList()
        val cachedValidations = validations.filterIsInstance<ValidationRule>()
        // If at least one element is already a ValidationRule, only those are returned and any raw
        // maps are dropped. Otherwise every element is treated as a map and converted, and an
        // element that is not a map makes this fail.
        return cachedValidations.ifEmpty {
            @Suppress("UNCHECKED_CAST")
            (validations as List<Map<String, Any>>).map { ValidationRule(it) }
        }
    }

    private fun getAccessibilityFromConfig(): Accessibility {
        val accessibility = map["accessibility"]
        @Suppress("UNCHECKED_CAST")
        return Accessibility(accessibility as? Map<String, Any>)
    }

}
