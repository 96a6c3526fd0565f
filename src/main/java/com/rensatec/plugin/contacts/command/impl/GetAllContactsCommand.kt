package com.rensatec.plugin.contacts.command.impl

import com.rensatec.contacts.ContactAccessor
import com.rensatec.plugin.contacts.command.impl.base.ContactCommand
import com.rensatec.plugin.contacts.command.params.GetAllContactsParams

/**
 * Class that implements the getAllContacts functionality.
 * @param contactAccessor ContactAccessor instance.
 */
internal class GetAllContactsCommand(contactAccessor: ContactAccessor) :
    ContactCommand<GetAllContactsParams>(contactAccessor, GetAllContactsParams::class.java, 0) {

    override fun executeWithPermissionsGranted() {
        // When params are null the list is empty, and that empty list is still passed to
        // getAllContacts.
        val fields = filterContactFields()
        val contactCollection = mContactAccessor.getAllContacts(fields)
        mCommandCallback.sendEvent(contactCollection)
    }

    /**
     * Checks selected fields and returns an array of strings with the contacts fields.
     *
     * @return An array of strings with the contacts fields.
     */
    private fun filterContactFields(): MutableList<String> {
        val fields: MutableList<String> = ArrayList()
        if (null != mParams) {
            // Each string must match the field names getAllContacts expects; for example
            // isPostalAddresses maps to "addresses" and isIncludePhoto to "photo".
            includeField(fields, "displayName", mParams!!.isDisplayName)
            includeField(fields, "name", mParams!!.isName)
            includeField(fields, "nickname", mParams!!.isNickName)
            includeField(fields, "phoneNumbers", mParams!!.isPhoneNumbers)
            includeField(fields, "emails", mParams!!.isEmails)
            includeField(fields, "addresses", mParams!!.isPostalAddresses)
            includeField(fields, "ims", mParams!!.isIms)
            includeField(fields, "organizations", mParams!!.isOrganizations)
            includeField(fields, "birthday", mParams!!.isBirthday)
            includeField(fields, "note", mParams!!.isNote)
            includeField(fields, "urls", mParams!!.isUrls)
            includeField(fields, "categories", mParams!!.isCategories)
            includeField(fields, "webSites", mParams!!.isWebSites)
            includeField(fields, "photo", mParams!!.isIncludePhoto)
        }
        return fields
    }

    /**
     * Method that adds a field to the filter if requested.
     *
     * @param include Fields to include.
     * @param field Field to evaluate.
     * @param addField True adds the field, false otherwise.
     */
    private fun includeField(include: MutableList<String>, field: String, addField: Boolean) {
        if (addField) {
            include.add(field)
        }
    }
}
