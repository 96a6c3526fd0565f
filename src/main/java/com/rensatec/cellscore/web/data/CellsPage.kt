/*
 * Holds a page's operation, route and component definitions, and combines two pages by component
 * tag. merge indexes this page's components by tag and folds in the other page's components
 * through replaceProperties. It rebuilds the page with from, so operation and route always come
 * from the receiver.
 */
package com.rensatec.cellscore.web.data

import com.rensatec.cellscore.web.data.component.ComponentDefinition

data class CellsPage(
        val operation: String = "",
        val route: String = "",
        val components: List<ComponentDefinition> = emptyList()
) {

    fun from(newComponents: List<ComponentDefinition>): CellsPage {
        return CellsPage(operation, route, newComponents)
    }

    fun merge(other: CellsPage): CellsPage {
        // Because the map keeps insertion order, tags already on this page stay in place and new
        // tags are appended. If a tag repeats within one list, the later component wins.
        return this.components
                .map { it.tag() to it }
                .toMap()
                .toMutableMap()
                .let { definitions ->
                    definitions.putAll(
                            other.components.map { replaceProperties(it, definitions[it.tag()]) }.map { it.tag() to it }
                                            .toMap()
                    )

                    this.from(definitions.values.toList())
                }

    }

    private fun replaceProperties(
            newDefinition: ComponentDefinition,
            oldDefinition: ComponentDefinition?
    ) : ComponentDefinition {
        // If no old definition shares the tag, the new one is used unchanged. Otherwise new
        // properties override old ones: old {a=1, b=2} plus new {b=3} gives {a=1, b=3}, built from
        // the old definition.
        return newDefinition
                .let { definition ->
                    definition.properties().let { newProperties ->
                        oldDefinition?.let { oldDef ->
                            val definitionProperties = oldDef.properties()
                            definitionProperties.putAll(newProperties)
                            oldDef.from(definitionProperties)
                        } ?: newDefinition
                    }
                }
    }

    companion object {
        @JvmField
        val EMPTY = CellsPage()
    }
}
