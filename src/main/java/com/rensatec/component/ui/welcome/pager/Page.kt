/*
 * Holds one welcome page's raw key-value data and exposes typed views of it. It is parcelled by
 * writing the whole map and rebuilt by reading it back. All properties except title and
 * description are computed once, when the object is built, so a page restored from a parcel
 * derives them again from the restored map.
 */
package com.rensatec.component.ui.welcome.pager

import android.os.Parcel
import android.os.Parcelable
import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper

internal data class Page(private val map: Map<String, Any?>) : Parcelable {

    /**
     * Restores the map written by writeToParcel, using this class's loader for its values, and
     * casts it without a check.
     */
    constructor(parcel: Parcel) : this(parcel.readHashMap(Page::class.java.classLoader) as Map<String, Any?>) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeMap(map)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Page> {
        override fun createFromParcel(parcel: Parcel): Page {
            return Page(parcel)
        }

        override fun newArray(size: Int): Array<Page?> {
            return arrayOfNulls(size)
        }
    }

    val id: String? = map["id"] as String?
    // Title and description are read from the map on every access
    val title: Map<String, Map<String, String>> by map
    val description: Map<String, Map<String, String>> by map
    /**
     * The image property is parsed only when the "image" key is non-null, otherwise it is null.
     */
    val image: PropertiesHelper.Property? = if (map["image"] != null) PropertiesHelper.Property.from(map["image"] as Map<String, String>) else null
    val lottie: String? = map["lottie"] as String?
    val lottieConfig: LottieConfig? = if (map["lottieConfig"] != null) LottieConfig(map["lottieConfig"] as Map<String, Any?>) else null
}
