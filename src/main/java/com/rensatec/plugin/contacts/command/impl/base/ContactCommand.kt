package com.rensatec.plugin.contacts.command.impl.base

import android.Manifest
import com.rensatec.androidtoolkit.plugin.command.PermissionCommand
import com.rensatec.contacts.ContactAccessor

/**
 * The base class to all the commands that needs permission.
 *
 */
abstract class ContactCommand<T> constructor(
        val mContactAccessor: ContactAccessor,
        clazz: Class<T>,
        threadExecution: Int) : PermissionCommand<T>(clazz, threadExecution, arrayOf(Manifest.permission.READ_CONTACTS))
