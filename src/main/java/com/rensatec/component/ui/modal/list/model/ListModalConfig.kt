/*
 * Carries a list modal's items and type across a Parcel. writeToParcel writes the items as a typed
 * list and then the type's ordinal, and the parcel constructor reads them back in that same order,
 * so both sides must change together.
 */
package com.rensatec.component.ui.modal.list.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The list modal's items; its type is the index of the dialog's theme attribute (listModalStyle).
 */
data class ListModalConfig(
    val items: List<ItemData> = emptyList(),
    val type: Type = Type.LIST
) : Parcelable {

    enum class Type { LIST }

    /**
     * The int read here is an ordinal, so reordering Type's constants changes what earlier parcels
     * decode to.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(ItemData.CREATOR)!!,
        Type.values()[parcel.readInt()]
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(items)
        parcel.writeInt(type.ordinal)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ListModalConfig> {
        override fun createFromParcel(parcel: Parcel) = ListModalConfig(parcel)

        override fun newArray(size: Int): Array<ListModalConfig?> = arrayOfNulls(size)
    }
}
