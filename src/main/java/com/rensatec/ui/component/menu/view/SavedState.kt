/*
 * Keeps the slide menu's open flag across a view state save: the view builds one with create and
 * sets isMenuOpened, and Android rebuilds it through CREATOR.
 */
package com.rensatec.ui.component.menu.view

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * The slide menu's saved state: whether the menu was open.
 */
internal class SavedState : View.BaseSavedState {

    var isMenuOpened = false

    private constructor(superState: Parcelable?) : super(superState)

    private constructor(parcel: Parcel) : super(parcel) {
        isMenuOpened = parcel.readInt() == 1
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // The flag is written after the superclass state, and the parcel constructor reads it back
        // in the same order; 1 means open.
        out.writeInt(if (isMenuOpened) 1 else 0)
    }

    companion object {
        fun create(superState: Parcelable?) = SavedState(superState)

        @JvmField
        val CREATOR = object : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel) = SavedState(parcel)

            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }
    }
}
