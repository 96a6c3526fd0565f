/*
 * Routes core log calls to EtherLogger under per-module tags beneath a fixed root ID. init stores
 * the settings and installs one handler, either on the root tag or on each selected module tag.
 * Until init is given settings other than Nothing, log and logMethod return without logging. Each
 * message is wrapped as a LoggableItem map of module, level and message.
 */
package com.rensatec.cellscore.logger

import com.rensatec.ethermobile.elogger.EtherLogger
import com.rensatec.ethermobile.elogger.LoggableItem
import com.rensatec.ethermobile.elogger.LoggerHandler
import com.rensatec.ethermobile.elogger.LoggerLevel

object CellsLogger {

    private const val ID = "com.rensatec.cells.core"
    private val serializer = LogSerializer()
    private var settings: LoggerSettings = LoggerSettings.Nothing

    fun init(logSettings: LoggerSettings, printer: LogPrinter? = null) {
        this.settings = logSettings
        val handler = printer?.let { CellsLogHandler(it) } ?: CellsLogHandler()
        // LoggerSettings.Nothing matches no branch, so no logger is installed.
        when (logSettings) {
            LoggerSettings.All -> {
                EtherLogger.installCustomLogger(ID, listOf(handler))
            }
            is LoggerSettings.Exclude -> {
                // Installs every LogModule except the listed ones. With modules A, B and C and B
                // excluded, only A and C get loggers.
                installLoggers(handler, LogModule.values().toList(), logSettings.modules)
            }
            is LoggerSettings.Include -> {
                installLoggers(handler, logSettings.modules)
            }
        }
    }

    fun log(module: LogModule, level: LoggerLevel, message: String) {
        if (settings == LoggerSettings.Nothing) return
        elog(module, level, message)
    }

    fun logMethod(module: LogModule, method: String, vararg params: LogParam) {
        // Returns before the parameters are serialized and joined, so disabled logging skips that
        // work.
        if (settings == LoggerSettings.Nothing) return
        // Produces, for example, "Method load was called with Foo[x], Bar[y]", with the parameters
        // separated by commas.
        val paramsFormatted = "Method $method was called with ${params.joinToString(transform = paramFormatted)}"
        elog(module, LoggerLevel.VERBOSE, paramsFormatted)
    }

    private fun installLoggers(handler: LoggerHandler, include: List<LogModule>, exclude: List<LogModule> = emptyList()) {
        (include - exclude).forEach {
            EtherLogger.installCustomLogger("$ID.${it.name}", listOf(handler))
        }
    }

    private fun elog(module: LogModule, level: LoggerLevel, message: String) {
        val item = LoggableItem(
            mapOf(
                "module" to module,
                "level" to level,
                "message" to message
            )
        )

        // The tag is always module-specific, including under All, where the handler sits on the
        // bare root ID.
        EtherLogger.log("$ID.${module.name}", level = level, item = item)
    }

    /**
     * Renders each parameter as its class's simple name followed by its serialized form in
     * brackets.
     */
    private val paramFormatted = {
        param:LogParam ->
        "${param::class.simpleName}[${param.serialize(serializer)}]"
    }
}
