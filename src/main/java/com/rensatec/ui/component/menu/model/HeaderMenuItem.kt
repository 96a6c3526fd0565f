/*
 * Builds the header entry with the same parsing as MenuItem. Its builder starts from an empty
 * configuration, so calling build alone gives a null id, empty text, icon 0 and not checkable.
 */
package com.rensatec.ui.component.menu.model

import android.content.Context

/**
 * The menu's header entry, configured like a [MenuItem]; its text is the header's title.
 */
class HeaderMenuItem internal constructor(context: Context, configuration: Map<String, Any>) : MenuItem(context, configuration) {

    class Builder(private val context: Context) {
        private var configuration: Map<String, Any> = emptyMap()

        fun configuration(configuration: Map<String, Any>) = apply { this.configuration = configuration }

        fun build() = HeaderMenuItem(context, configuration)
    }
}
