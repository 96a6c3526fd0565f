/*
 * Groups the scanner options (barcode type, camera, custom view, request code and overlay) into
 * one Parcelable. Each field is written after an int presence flag. The nested configs write
 * themselves into the same parcel, and createFromParcel rebuilds them through each type's CREATOR.
 * Reads follow the write order exactly, so adding or reordering a field means editing both
 * methods.
 */
package com.rensatec.qr.model.input

import android.os.Parcel
import android.os.Parcelable

data class ScannerSettings(
    val codeType: BarcodeType? = BarcodeType.QR,
    val cameraConfig: CameraConfig? = CameraConfig(),
    val customViewConfig: CustomViewConfig? = CustomViewConfig(),
    val requestCode: Int? = 1000,
    val overlayConfig: OverlayConfig? = OverlayConfig()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is codeType, cameraConfig, customViewConfig, requestCode, overlayConfig.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (codeType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(codeType.name)
        }
        if (cameraConfig == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Nested configs are written inline without a length prefix, so any read/write
            // mismatch inside them shifts every field after them.
            cameraConfig.writeToParcel(out, flags)
        }
        if (customViewConfig == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            customViewConfig.writeToParcel(out, flags)
        }
        if (requestCode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // With the default of 1000, this writes 1 and then 1000.
            out.writeInt(requestCode)
        }
        if (overlayConfig == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            overlayConfig.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<ScannerSettings> {
        override fun createFromParcel(parcel: Parcel): ScannerSettings {
            // Each flag is read before its value, so a wrong value read misaligns all following
            // fields.
            return ScannerSettings(
                if (parcel.readInt() == 0) null else BarcodeType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else CameraConfig.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else CustomViewConfig.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else OverlayConfig.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ScannerSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScannerSettings> = Creator()
    }
}
