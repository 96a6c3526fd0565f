/*
 * Base for components found by getId, with a hook after binding.
 */
package com.rensatec.cells.component.kit.common

/**
 * A global component: registered under its id, and told once its properties are bound.
 */
abstract class ReactiveComponent {

    abstract fun getId(): String

    open fun onPropertiesBound() {}
}
