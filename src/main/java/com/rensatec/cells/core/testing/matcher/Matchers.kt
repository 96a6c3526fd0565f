/*
 * Infix check that a map holds the given key mapped to that value.
 */
package com.rensatec.cells.core.testing.matcher

infix fun <T, D> Map<T, D>.contains(entry: Pair<T, D>): Boolean {
    return this[entry.first] == entry.second
}
