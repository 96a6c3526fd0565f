/*
 * Contract for turning a possibly null username into an initials string.
 */
package com.rensatec.cellswidgets.circle

interface UsernameInitialsExtractor {
    fun extract(username: String?): String
}
