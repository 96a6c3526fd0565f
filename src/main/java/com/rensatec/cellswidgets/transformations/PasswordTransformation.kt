/*
 * Masks text for display by showing every character as a bullet while keeping the original length,
 * and leaves the underlying text untouched.
 */
package com.rensatec.cellswidgets.transformations

import android.graphics.Rect
import android.text.method.TransformationMethod
import android.view.View

class PasswordTransformation private constructor() : TransformationMethod {

    private val DOT = '\u2022'

    companion object {

        @Volatile
        private var INSTANCE: PasswordTransformation? = null

        fun instance() = INSTANCE ?: synchronized(this) {
            INSTANCE ?: PasswordTransformation()
        }
    }

    /**
     * A null source gives null; otherwise the source is wrapped rather than copied, so the masked
     * length is read from it live.
     */
    override fun getTransformation(source: CharSequence?, view: View?): CharSequence? {
        return source?.run {
            PasswordTransformationChar(this)
        }
    }

    override fun onFocusChanged(
        view: View?,
        sourceText: CharSequence?,
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        // method not implemented
    }

    /**
     * Every index and every subsequence reads as the bullet, so "abc" is shown as three bullets.
     */
    inner class PasswordTransformationChar(private val source: CharSequence) : CharSequence {
        override val length: Int
            get() = source.length

        override fun get(index: Int): Char {
            return DOT
        }

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            return PasswordTransformationChar(source.subSequence(startIndex, endIndex))
        }
    }

}
