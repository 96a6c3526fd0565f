package com.rensatec.plugin.contacts.command.impl

import com.rensatec.androidtoolkit.plugin.response.Errors
import com.rensatec.androidtoolkit.utils.StringUtils
import com.rensatec.contacts.ContactAccessor
import com.rensatec.plugin.contacts.command.impl.base.ContactCommand
import com.rensatec.plugin.contacts.command.params.FindContactsBySearchTermParams

/**
 * Class that encapsulates the functionality of finding contacts by search term.
 * @param contactAccessor ContactAccessor instance.
 */
internal class FindContactsBySearchTermCommand(contactAccessor: ContactAccessor) :
    ContactCommand<FindContactsBySearchTermParams>(
        contactAccessor,
        FindContactsBySearchTermParams::class.java,
        0
    ) {

    override fun executeWithPermissionsGranted() {
        // A failed check still answers the caller with a malformed parameter error instead of
        // staying silent.
        if (check()) {
            val contactCollection = mContactAccessor.search(
                mParams!!.filter,
                mParams!!.fields
            )
            mCommandCallback.sendEvent(contactCollection)
        } else {
            mCommandCallback.sendError(Errors.ErrorMalformedParam)
        }
    }

    /**
     * Verify that the required parameters are present and not empty.
     * @return True if the parameters are valid, false otherwise.
     */
    private fun check(): Boolean {
        // Rejects a null params object, a null or empty filter, and an empty fields list.
        return null != mParams && StringUtils.isNotNullOrEmpty(mParams!!.filter) && mParams!!.fields.size != 0
    }
}
