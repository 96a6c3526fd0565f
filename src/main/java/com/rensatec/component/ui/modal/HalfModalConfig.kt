/*
 * Holds everything the half modal dialog needs and makes it Parcelable, so it can travel in the
 * fragment's arguments Bundle. The type is an index into the fragment's theme attribute list, and
 * every other field is an optional Property.
 */
package com.rensatec.component.ui.modal

import android.os.Parcel
import android.os.Parcelable

import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper

data class HalfModalConfig(
        val type: Int = 0,
        val title: PropertiesHelper.Property? = null,
        val message: PropertiesHelper.Property? = null,
        val positiveButton: PropertiesHelper.Property? = null,
        val negativeButton: PropertiesHelper.Property? = null,
        val icon: PropertiesHelper.Property? = null,
        val iconTint: PropertiesHelper.Property? = null) : Parcelable {

    companion object {
        /**
         * These values must stay 0, 1 and 2, because the dialog uses them as positions in its
         * theme attribute array.
         */
        const val MODAL_TYPE_INFORMATION = 0
        const val MODAL_TYPE_WARNING = 1
        const val MODAL_TYPE_ERROR = 2

        @JvmField
        val CREATOR = object : Parcelable.Creator<HalfModalConfig> {
            override fun createFromParcel(parcel: Parcel): HalfModalConfig {
                return HalfModalConfig(parcel)
            }

            override fun newArray(size: Int): Array<HalfModalConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: the type int, then title,
     * message, positive button, negative button, icon and icon tint. Changing the order on only
     * one side misaligns every later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readProperty(),
            parcel.readProperty(),
            parcel.readProperty(),
            parcel.readProperty(),
            parcel.readProperty(),
            parcel.readProperty())

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.type)
        parcel.writeMap(this.title.toMap())
        parcel.writeMap(this.message.toMap())
        parcel.writeMap(this.positiveButton.toMap())
        parcel.writeMap(this.negativeButton.toMap())
        parcel.writeMap(this.icon?.toMap())
        parcel.writeMap(this.iconTint?.toMap())
    }
}
