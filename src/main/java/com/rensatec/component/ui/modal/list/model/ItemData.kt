/*
 * A Parcelable list item: the tag is written as a string, then the text property as a map through
 * writeMap, read back through readProperty in the same order.
 */
package com.rensatec.component.ui.modal.list.model

import android.os.Parcel
import android.os.Parcelable
import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper
import com.rensatec.component.ui.modal.readProperty

/**
 * One item of the list modal: its tag and its text.
 */
data class ItemData(val tag: String, val text: PropertiesHelper.Property) : Parcelable {

    /**
     * Both reads must give non-null values; a null tag or a null text map throws here.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readProperty()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tag)
        parcel.writeMap(text.toMap())
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR because Parcelable requires a static field of that name for the platform to
     * find.
     */
    companion object CREATOR : Parcelable.Creator<ItemData> {
        override fun createFromParcel(parcel: Parcel) = ItemData(parcel)

        override fun newArray(size: Int): Array<ItemData?> = arrayOfNulls(size)
    }
}
