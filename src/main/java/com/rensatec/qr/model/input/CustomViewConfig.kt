/*
 * Parcelable configuration for a custom view, with an optional id, name and string map, written
 * and read by hand in one fixed order. The id and the map are preceded by a 0 or 1 presence flag,
 * so a null value survives the round trip.
 */
package com.rensatec.qr.model.input

import android.os.Parcel
import android.os.Parcelable

data class CustomViewConfig(
    val id: Int? = null,
    val name: String? = null,
    val options: Map<String, String>? = null
): Parcelable{

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order written is id flag, id, name, options flag, count, then each key and value;
        // createFromParcel must read exactly this sequence.
        if (id == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        // writeString accepts null directly, so name needs no presence flag.
        parcel.writeString(name)
        if (options == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(options.count())
            // Entries are written in the map's iteration order, which the reader keeps by building
            // a LinkedHashMap.
            for ((key, value) in options) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomViewConfig> = object: Parcelable.Creator<CustomViewConfig> {
            override fun createFromParcel(parcel: Parcel): CustomViewConfig {
                val id = if (parcel.readInt() == 0) null else parcel.readInt()
                val name = parcel.readString()
                // A non-zero flag precedes the entry count when the map is present
                val options = if (parcel.readInt() == 0) null
                else {
                    val size = parcel.readInt()
                    // The written entry count also serves as the initial capacity.
                    val m = LinkedHashMap<String?, String?>(size)
                    repeat(size) {
                        // The key is read before the value, matching the writer.
                        m[parcel.readString()] = parcel.readString()
                    }
                    // The cast changes only the static type; the entries read back are not checked
                    // for null.
                    @Suppress("UNCHECKED_CAST")
                    m as Map<String, String>
                }
                return CustomViewConfig(id, name, options)
            }

            override fun newArray(size: Int): Array<CustomViewConfig?> = arrayOfNulls(size)
        }
    }
}
