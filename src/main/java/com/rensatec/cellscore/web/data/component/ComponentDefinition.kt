/*
 * Describes a page component by a tag and a mutable property map; from() gives a component built
 * from other properties.
 */
package com.rensatec.cellscore.web.data.component

/**
 * One component of a [com.rensatec.cellscore.web.data.CellsPage]: its tag and its properties.
 */
interface ComponentDefinition {

    fun tag(): String

    fun properties(): MutableMap<String, Any?>

    /**
     * The same component with the given properties.
     */
    fun from(properties: MutableMap<String, Any?>): ComponentDefinition
}
