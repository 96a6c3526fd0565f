/*
 * Shares one Screenshot client, built on first use under lazy's default lock.
 */
package com.rensatec.screenshot.plugin.injector

import com.rensatec.screenshot.Screenshot

object Injector {
    /** The one screenshot client the commands share; it keeps no state. */
    val client: Screenshot by lazy { Screenshot() }
}
