/*
 * Plugin with the id "Contacts" that builds its ContactAccessor from the application context
 * during initialize and hands it to a ContactCommandFactory.
 */
package com.rensatec.plugin.contacts

import com.rensatec.androidtoolkit.plugin.Plugin
import com.rensatec.androidtoolkit.plugin.command.factory.CommandFactory
import com.rensatec.androidtoolkit.plugin.component.PluginComponentContainer
import com.rensatec.contacts.ContactAccessor

/**
 * Class that implements the plugin contacts.
 * @property ID Contacts.
 * @property mContactAccessor contact accessor.
 */
class ContactsPlugin : Plugin() {

    private var mContactAccessor: ContactAccessor? = null

    override fun getId(): String {
        return ID
    }

    /**
     * The accessor is assigned before super.initialize runs, so it is already set from that call
     * onward.
     */
    override fun initialize(components: PluginComponentContainer) {
        mContactAccessor =
            ContactAccessor.getInstance(components.application.applicationContext)
        super.initialize(components)
    }

    /**
     * Returns null while mContactAccessor is still unset, that is, until initialize has run.
     */
    override fun createCommandFactory(): CommandFactory? {
        mContactAccessor?.let { contactAccessor ->
            return ContactCommandFactory(
                contactAccessor
            )
        }
        return null
    }

    companion object {
        private const val ID = "Contacts"
    }
}
