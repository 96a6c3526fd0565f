package com.rensatec.cells.componentkit.model.dsl

import kotlinx.serialization.Serializable

/**
 * Represents the visibility state of a view.
 *
 * This enum class defines the visibility options that can be applied to a view.
 * - [Visible] represents a view that is visible.
 * - [Invisible] represents a view that is invisible.
 * - [Gone] represents a view that will be removed and will not affect the layout.
 */
@Serializable
enum class Visibility {
    /**
     * Represents a view that is visible.
     */
    Visible,

    /**
     * Represents a view that is invisible.
     */
    Invisible,

    /**
     * Represents a view that will be removed and will not affect the layout.
     */
    Gone,
}
