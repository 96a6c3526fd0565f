/*
 * Turns a null string into an empty one; any other string is returned as is.
 */
package com.rensatec.cellscore.web.mapper.configuration

internal fun String?.valueOrEmpty(): String = orEmpty()
