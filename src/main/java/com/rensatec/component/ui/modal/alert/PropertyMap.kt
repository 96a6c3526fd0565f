/*
 * Names the string map a text property is given as, and reads one back from a Parcel.
 */
package com.rensatec.component.ui.modal.alert

import android.os.Parcel

/** A text property as the configuration gives it, e.g. {"literal": "Accept"}. */
typealias PropertyMap = Map<String, String>

/**
 * Reads a map written with writeMap; a null map fails the cast to the non-null type.
 */
@Suppress("UNCHECKED_CAST")
internal fun Parcel.readPropertyMap(): PropertyMap =
    readHashMap(null) as PropertyMap
