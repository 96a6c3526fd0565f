package com.rensatec.cellswidgets

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton

class CellsButton : AppCompatButton {

    /**
     * Variable for block sequential clicks
     */
    private var lastClick = 0L

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Assign a click listener for this button with time between clicks blocking.
     *
     * @param blockDelay Time delay between clicks in milliseconds
     * @param listener Listener for the button
     */
    fun setOnClickListenerBlocked(blockDelay: Long = 1000, listener: (View) -> Unit) {
        // Clicks inside the delay are dropped and do not restart the window, so the delay always
        // counts from the last accepted click.
        setOnClickListener {
            val currentClick = SystemClock.elapsedRealtime()
            val timeSinceLastClick = currentClick - lastClick

            // lastClick starts at 0, so the first click passes whenever uptime is at least
            // blockDelay.
            if (timeSinceLastClick >= blockDelay) {
                lastClick = SystemClock.elapsedRealtime()
                listener(it)
            }
        }
    }

}
