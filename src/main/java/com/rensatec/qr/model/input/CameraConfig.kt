/*
 * Parcelable camera options holding flash and autofocus flags, with hand-written parcel code that
 * writes and reads the two flags in the same order.
 */
package com.rensatec.qr.model.input

import android.os.Parcel
import android.os.Parcelable

data class CameraConfig(
    val flash: Boolean = false,
    val autoFocus: Boolean = true
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each boolean is stored as an int, 1 or 0, and any non-zero reads back as true; flash
        // comes first, so writer and reader must stay in step.
        parcel.writeInt(if (flash) 1 else 0)
        parcel.writeInt(if (autoFocus) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraConfig> = object: Parcelable.Creator<CameraConfig> {
            override fun createFromParcel(parcel: Parcel) = CameraConfig(
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<CameraConfig?> = arrayOfNulls(size)
        }
    }
}
