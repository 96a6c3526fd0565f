/*
 * Holds a server reply with two header views: a joined map with one value per header, and a
 * multi-value map that defaults to one-element lists.
 */
package com.rensatec.network.model.response

import com.rensatec.network.model.response.body.Body

/**
 * The server's answer. [headers] gives each header once (repeated values joined by ", "); the
 * single values of a repeated header are in [multiHeader].
 * @property url the URL that answered (after redirects).
 */
class NetworkResponse(
    val code: Int,
    val url: String,
    val headers: Map<String, String>,
    val body: Body,
    internal val multiHeaders: Map<String, List<String>> = headers.mapValues { listOf(it.value) },
) {
    fun isMultiHeader(key: String): Boolean = multiHeader(key).size > 1

    // Takes the first key that matches case-insensitively. An unknown key gives an empty list, so
    // isMultiHeader is then false.
    fun multiHeader(key: String): List<String> =
        multiHeaders.entries.firstOrNull { it.key.equals(key, true) }?.value.orEmpty()
}
