/*
 * Case-insensitive map lookup returning the first matching value, and a list substring match where
 * null content never matches.
 */
@file:JvmName("SoapAdapterInterceptorKt")

package com.rensatec.component.ic.soap.adapter

internal fun List<CharSequence>.containsPartly(content: String?): Boolean {
    return any { content?.contains(it) == true }
}

internal fun <V> Map<String, V>.getIgnoreCase(key: String): V? {
    return filter { key.equals(it.key, true) }.values.firstOrNull()
}
