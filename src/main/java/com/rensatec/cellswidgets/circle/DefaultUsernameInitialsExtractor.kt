/*
 * Turns a username into initials for display, returning an empty string for null or empty input.
 */
package com.rensatec.cellswidgets.circle

class DefaultUsernameInitialsExtractor : UsernameInitialsExtractor {
    override fun extract(username: String?): String {
        return if (username.isNullOrEmpty()) {
            ""
        } else {
            if (username.contains(" ")) {
                // Example: "  ada  lovelace king" is trimmed and split into words, and the first
                // two give "al".
                username.trim().split("\\s+".toRegex()).take(2).joinToString("") { it.take(1) }
            } else {
                username.first().toString()
            }
        }
    }
}
