package com.rensatec.ethermobile.help.kit.error

/**
 * An error with a numeric [code], carried by a [com.rensatec.ethermobile.help.kit.result.Result.Error].
 */
open class ResultErrorType(open val code: Int, override val message: String) : Throwable(message)
