package com.rensatec.screenshot

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Screenshot {

    /**
     * Takes a capture of the viewId itself and its children in a Bitmap and returns it
     *
     * @param activity the activity which has attached the view
     * @param viewId the id of the view for which the capture is taken
     * @param frame the frame of the captured elements
     * @param removeViewOutside determines if the View is cut above the screen
     *
     * @return A bitmap of the view and its children or null if the capture cannot be made
     */
    @Suppress("kotlin:S6223")
    @JvmOverloads
    suspend fun capture(
        activity: Activity,
        viewId: Int,
        frame: Rect? = null,
        removeViewOutside: Boolean? = false
    ): Bitmap? = activity.findViewById<View>(viewId)?.let { view -> capture(view, frame, removeViewOutside) }

    /**
     * Takes a capture of the viewId itself and its children in a Bitmap and returns it
     *
     * @param parentViewGroup the [ViewGroup] of the viewId
     * @param viewId the id of the view for which the capture is taken
     * @param frame the frame of the captured elements
     * @param removeViewOutside determines if the View is cut above the screen
     *
     * @return A bitmap of the view and its children or null if the capture cannot be made
     */
    @Suppress("kotlin:S6223")
    @JvmOverloads
    suspend fun capture(
        parentViewGroup: ViewGroup,
        viewId: Int,
        frame: Rect? = null,
        removeViewOutside: Boolean? = false
    ): Bitmap? = parentViewGroup.findViewById<View>(viewId)?.let { view -> capture(view, frame, removeViewOutside) }

    /**
     * Takes a capture of the view itself and its children in a Bitmap and returns it.
     * The bitmap uses the current width and height of the view.
     *
     * @param view the View itself
     * @param frame the frame of the captured
     * @param removeViewOutside determines if the View is cut above the screen
     *
     * @return A bitmap of the View and its children
     */
    @Suppress("kotlin:S6223")
    @JvmOverloads
    suspend fun capture(
        view: View,
        frame: Rect? = null,
        removeViewOutside: Boolean? = false
    ): Bitmap? = withContext(Dispatchers.Main) {
        // Throws if the view has not been laid out yet, because a zero width or height is
        // rejected.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        bitmap?.let {
            val canvas = Canvas(bitmap)
            // Draws the view and its children onto the bitmap, so what is captured is the view's
            // own rendering rather than a screen grab.
            view.draw(canvas)
            // Only an explicit true trims; null and false keep the full bitmap.
            val bitmapResult = if (removeViewOutside == true) removeViewOutside(bitmap, view) else bitmap
            // A frame is applied after trimming, so its coordinates refer to the trimmed bitmap.
            return@withContext frame?.let { resizeBitmap(bitmapResult, it) } ?: bitmapResult
        }

        return@withContext null
    }

    private fun removeViewOutside(bitmap: Bitmap, view: View): Bitmap {
        // Only the top and bottom of the visible frame are used; the width always stays the view's
        // full width.
        val frame = Rect().apply { view.getWindowVisibleDisplayFrame(this) }
        // Example: a 1080x2400 view with visible frame top 80 and bottom 2300 gives a 1080x2220
        // bitmap starting at row 80.
        return resizeBitmap(bitmap, Rect(0, frame.top, view.width, frame.bottom))
    }

    /**
     * Returns the original unchanged when the frame is null, does not overlap the bitmap, or
     * overlaps only in an empty area.
     */
    private fun resizeBitmap(originalBitmap: Bitmap, frame: Rect? = null): Bitmap {
        var resized = originalBitmap
        frame?.let {
            val imageRect = Rect(0, 0, originalBitmap.width, originalBitmap.height)
            val intersect = Rect()

            // Clamping to the bitmap bounds keeps createBitmap from throwing on frames that run
            // past the edges.
            if (intersect.setIntersect(imageRect, frame) && !intersect.isEmpty) {
                resized = Bitmap.createBitmap(
                    originalBitmap,
                    intersect.left,
                    intersect.top,
                    intersect.width(),
                    intersect.height(),
                )
            }
        }

        return resized
    }

    /**
     * Blocks the screenshot of the Android's [Activity]
     *
     * @param activity the [Activity] on which the FLAG will be added
     */
    fun block(activity: Activity) {
        // With FLAG_SECURE set, the window's content is kept out of screenshots and non-secure
        // displays.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )
    }

    /**
     * Unblocks the screenshot of the Android's [Activity]
     *
     * @param activity the [Activity] on which the FLAG will be cleared
     */
    fun unblock(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Determines if the screenshot of an [Activity] is blocked
     *
     * @param activity the [Activity] to be checked
     *
     * @return True if is blocked, false otherwise
     */
    fun isScreenshotsBlocked(activity: Activity): Boolean {
        // Reads the flag bit from the current attributes, so it reflects block and unblock and any
        // other code that set the flag.
        return (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0
    }
}
