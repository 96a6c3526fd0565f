package com.rensatec.component.ui.modal

import android.os.Parcel
import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper

/** A property's map form, null for none: what the modal configs parcel. */
internal fun PropertiesHelper.Property?.toMap(): Map<String, String>? = this?.toMap()

/** Reads back what [toMap] gave (a null map is no property). */
@Suppress("UNCHECKED_CAST")
internal fun Parcel.readProperty(): PropertiesHelper.Property? =
    (readHashMap(null) as Map<String, String>?)?.let { PropertiesHelper.Property.from(it) }
