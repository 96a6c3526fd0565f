/*
 * The scanner's toolbar: after inflation it wires close to finishing the hosting Activity and
 * sends gallery taps into a flow shared by every instance; configureAttributes sets the title from
 * the options map and keeps the layout's title when the key is absent.
 */
package com.rensatec.venezuela_dinerorapido.module.qr.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.rensatec.qr.view.Configurable
import com.rensatec.venezuela_dinerorapido.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The toolbar shown over the QR scanner: its title comes from the option "title", close ends the
 * scan, and the gallery button asks for a code from an image instead ([clicks]).
 */
class CustomTb(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), Configurable {

    companion object {
        /**
         * There is no replay, so a tap with no collector is lost. The one-slot buffer lets tryEmit
         * pass a tap to a busy collector, and a tap that finds the slot full is dropped.
         */
        private val galleryClicks = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

        /** One emission per tap on the gallery button. */
        val clicks: Flow<Unit> = galleryClicks
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children exist only after inflation, which is why the wiring is done here.
        findViewById<View>(R.id.bt_close).setOnClickListener { activity()?.finish() }
        findViewById<View>(R.id.decodeImageFromGalleryBtnFrame).setOnClickListener { galleryClicks.tryEmit(Unit) }
    }

    override fun configureAttributes(options: Map<String, String>) {
        options["title"]?.let { findViewById<TextView>(R.id.toolbar_title).text = it }
    }

    private fun activity(): Activity? {
        var c = context
        // Unwraps ContextWrapper layers until an Activity is found; a chain with no Activity gives
        // null, and close then does nothing.
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        return c as? Activity
    }
}
