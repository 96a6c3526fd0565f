/*
 * SUCCESS is code 0 and ERROR code 1; reordering the constants changes both.
 */
package com.rensatec.cells.pluginkit.command.model

/**
 * Outcome of a plugin command; its ordinal is the "code" the page gets.
 */
enum class ResultCode {
    SUCCESS,
    ERROR
}
