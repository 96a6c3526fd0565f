/*
 * Declares an optional hook that receives string options and does nothing unless overridden.
 */
package com.rensatec.qr.view

interface Configurable {

    fun configureAttributes(options: Map<String, String>) {}
}
