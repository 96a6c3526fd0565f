/*
 * Holds the display options for a scanning overlay and converts them to and from an Android
 * Parcel. writeToParcel writes the two color strings directly. Each other nullable field gets an
 * int presence flag, 0 for null and 1 for present, followed by the value; booleans are written as
 * 1 or 0 and the aspect ratio as its enum name. Creator.createFromParcel reads the values back in
 * exactly this order, so the two methods must always change together.
 */
package com.rensatec.qr.model.input

import android.os.Parcel
import android.os.Parcelable

data class OverlayConfig(
    val backgroundColor: String? = null,
    val captureFrameColor: String? = null,
    val borderWidth: Int? = null,
    val onlyCorners: Boolean? = false,
    val aspectRatio: AspectRatio? = AspectRatio.SQUARE,
    val isFrameVisible: Boolean? = true,
    val isImageVisible: Boolean? = true
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(backgroundColor)
        out.writeString(captureFrameColor)
        // For example, a borderWidth of 4 writes 1 and then 4, while null writes only 0.
        if (borderWidth == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(borderWidth)
        }
        val localonlyCorners = onlyCorners
        if (localonlyCorners == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (localonlyCorners) 1 else 0)
        }
        if (aspectRatio == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The name is turned back into an enum with valueOf, which throws if the name matches
            // no AspectRatio constant.
            out.writeString(aspectRatio.name)
        }
        val localisFrameVisible = isFrameVisible
        if (localisFrameVisible == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (localisFrameVisible) 1 else 0)
        }
        val localisImageVisible = isImageVisible
        if (localisImageVisible == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (localisImageVisible) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<OverlayConfig> {
        override fun createFromParcel(parcel: Parcel): OverlayConfig {
            // Arguments are read by position; each inner readInt consumes the presence flag, and a
            // value is read only when that flag is nonzero.
            return OverlayConfig(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else AspectRatio.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OverlayConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OverlayConfig> = Creator()
    }
}
