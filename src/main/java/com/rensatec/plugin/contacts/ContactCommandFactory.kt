/*
 * Registers one command provider per contacts action name, so the base CommandFactory can build
 * commands by key. Every provider captures the same ContactAccessor given to the constructor, and
 * each create() call returns a new command instance around it.
 */
package com.rensatec.plugin.contacts

import com.rensatec.androidtoolkit.plugin.command.factory.CommandFactory
import com.rensatec.androidtoolkit.plugin.command.factory.CommandProvider
import com.rensatec.contacts.ContactAccessor
import com.rensatec.plugin.contacts.command.impl.FindContactsBySearchTermCommand
import com.rensatec.plugin.contacts.command.impl.GetAllContactsCommand
import com.rensatec.plugin.contacts.command.impl.PickContactCommand

/**
 * Command factory for the PluginContacts
 * @param contactAccessor ContactAccessor instance.
 */
class ContactCommandFactory(contactAccessor: ContactAccessor) : CommandFactory() {

    /**
     * The keys are lowercase strings, and each is registered exactly once below.
     */
    companion object {
        private const val PICK = "pickcontact"
        private const val GET = "getallcontacts"
        private const val FIND = "findcontactsbysearchterm"
    }

    /**
     * Registration runs during construction, so every provider is in place as soon as the factory
     * object exists, with no separate setup call needed.
     */
    init {
        addCommandProvider(FIND, object : CommandProvider {
            override fun create(): FindContactsBySearchTermCommand {
                return FindContactsBySearchTermCommand(
                    contactAccessor
                )
            }
        })

        addCommandProvider(GET, object : CommandProvider {
            override fun create(): GetAllContactsCommand {
                return GetAllContactsCommand(
                    contactAccessor
                )
            }
        })

        addCommandProvider(PICK, object : CommandProvider {
            override fun create(): PickContactCommand {
                return PickContactCommand(
                    contactAccessor
                )
            }
        })
    }
}
