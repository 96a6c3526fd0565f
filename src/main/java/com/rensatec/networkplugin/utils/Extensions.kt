package com.rensatec.networkplugin.utils

/**
 * Gets a value from the map ignoring its key case.
 *
 * @param key Key.
 * @return Value.
 */
fun <V> Map<String, V>.getIgnoreCase(key: String): V? {
    // Matches are collected in map iteration order, so with keys differing only by case the first
    // one iterated wins.
    val map =
        this.filter { (entryKey) -> key.equals(entryKey, true) }
    return if (map.values.isEmpty()) null else map.values.elementAt(0)
}
