package com.rensatec.cells.componentkit.model.dsl

import kotlinx.serialization.Serializable

/**
 * Represents the settings of a view to be rendered.
 *
 * @property backgroundColor The background color of the view.
 * @property backgroundColorState The background color state of the view.
 * @property enable Indicates whether the view is enabled or not.
 * @property visibility The visibility state of the view.
 * @property accessibilityLabel The accessibility label of the view.
 */
@Serializable
data class ViewSettings(
    var backgroundColor: Resource? = null,
    var backgroundColorState: ResourceId? = null,
    var enable: Boolean? = null,
    var visibility: Visibility? = null,
    var accessibilityLabel: String? = null,
)
