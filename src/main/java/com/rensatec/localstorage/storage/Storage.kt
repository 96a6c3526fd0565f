/*
 * Plain string store; set is an operator, so storage[key] = value writes.
 */
package com.rensatec.localstorage.storage

/**
 * A key-value store of strings.
 */
interface Storage {
    fun keys(): Set<String>

    fun remove(key: String)

    operator fun set(key: String, value: String)

    fun getString(key: String, default: String?): String?

    fun clear()
}
