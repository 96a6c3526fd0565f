/*
 * Lets the user choose a contact in the system picker and returns that contact's details.
 * executeWithPermissionsGranted starts an ACTION_PICK request on the contacts URI with this
 * command as listener, and the outcome comes back later through onSuccess or onCancel.
 */
package com.rensatec.plugin.contacts.command.impl

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import com.rensatec.androidtoolkit.optional.Optional
import com.rensatec.androidtoolkit.plugin.activity.ActivityResultListener
import com.rensatec.androidtoolkit.plugin.activity.ActivityResultRequest
import com.rensatec.androidtoolkit.plugin.response.Errors
import com.rensatec.contacts.ContactAccessor
import com.rensatec.plugin.contacts.command.impl.base.ContactCommand
import org.json.JSONArray

/**
 * Class that encapsulates the functionality of picking a contact.
 * @param contactAccessor ContactAccessor instance.
 */
internal class PickContactCommand(contactAccessor: ContactAccessor) :
    ContactCommand<Unit>(contactAccessor, Unit::class.java, 0), ActivityResultListener {

    override fun executeWithPermissionsGranted() {

        val activityOptional: Optional<Activity> = mActivityContainer.get()
        // Without an activity no picker starts, and the caller gets an error.
        if (activityOptional.isPresent) {

            ActivityResultRequest
                .create()
                .action(Intent.ACTION_PICK)
                .uri(ContactsContract.Contacts.CONTENT_URI)
                .listener(this)
                .start(activityOptional.get())
        } else {
            mCommandCallback.sendError(Errors.ErrorDefault)
        }

    }

    override fun onSuccess(data: Intent) {
        // Any exception from reading the result, looking up the contact or sending the event is
        // caught and reported as ErrorDefault.
        runCatching {

            val contactUri = data.data
            // For example, a returned URI ending in "/42" gives the id "42"; with no URI, an empty
            // id is passed on.
            val id = contactUri?.lastPathSegment ?: ""
            val jsonObject = mContactAccessor.getContactById(id)
            // The single contact is sent as a one-element array.
            val jsonArray = JSONArray()
            jsonArray.put(jsonObject)
            mCommandCallback.sendEvent(jsonArray)

        }.onFailure {
            mCommandCallback.sendError(Errors.ErrorDefault)
        }
    }

    /**
     * Dismissing the picker reports ErrorCanceled, distinct from the ErrorDefault used for
     * failures.
     */
    override fun onCancel() {
        mCommandCallback.sendError(Errors.ErrorCanceled)
    }

}
