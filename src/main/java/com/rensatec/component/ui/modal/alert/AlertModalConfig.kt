/*
 * Carries an alert modal's type, cancel flag, title, message and accept button maps, and makes
 * them Parcelable so they can travel in a fragment's arguments Bundle.
 */
package com.rensatec.component.ui.modal.alert

import android.os.Parcel
import android.os.Parcelable

@Suppress("UNCHECKED_CAST")
data class AlertModalConfig(
    val type: AlertModalType = AlertModalType.INFORMATION,
    val cancelable: Boolean = true,
    val title: PropertyMap = emptyMap(),
    val message: PropertyMap = emptyMap(),
    val acceptButton: PropertyMap = emptyMap()
) : Parcelable {
    /**
     * Fields are read in the same order writeToParcel writes them; changing either order alone
     * corrupts the restored config.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as AlertModalType,
        parcel.readByte() != 0.toByte(),
        parcel.readPropertyMap(),
        parcel.readPropertyMap(),
        parcel.readPropertyMap()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(type)
        // Stored as one byte, 1 or 0; reading treats any nonzero byte as true.
        parcel.writeByte(if (cancelable) 1 else 0)
        parcel.writeMap(title)
        parcel.writeMap(message)
        parcel.writeMap(acceptButton)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AlertModalConfig> {
        override fun createFromParcel(parcel: Parcel): AlertModalConfig {
            return AlertModalConfig(parcel)
        }

        override fun newArray(size: Int): Array<AlertModalConfig?> {
            return arrayOfNulls(size)
        }
    }
}
