/*
 * Binds one Page to this layout's image, Lottie, title and description views, and starts or resets
 * its animation as the page is shown or hidden. setPage must come first, because page is lateinit
 * and onPageVisible or onPageHidden would throw UninitializedPropertyAccessException without it.
 * The image and Lottie views are made visible only when the page defines them. The text views are
 * configured from the page's nested title and description maps.
 */
package com.rensatec.component.ui.welcome.pager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper
import com.rensatec.cells.component.kit.ui.property.UIComponentConfigurator
import com.rensatec.cellswidgets.CellsImageView
import com.rensatec.cellswidgets.CellsTextView
import com.rensatec.component.ui.welcome.R

internal class WelcomePageLayout : ConstraintLayout {

    internal var pageIndex: Int = 0
    private lateinit var page: Page

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setPage(page: Page, pageIndex: Int) {
        this.page = page
        this.pageIndex = pageIndex
        withImage { selectedPageImage, appearanceImage ->
            PropertiesHelper.loadImage(selectedPageImage, appearanceImage)
            selectedPageImage.visibility = View.VISIBLE
        }
        withLottie { selectedPageLottie, animationFile ->
            selectedPageLottie.setAnimation(animationFile)
            selectedPageLottie.visibility = View.VISIBLE
            selectedPageLottie.progress = 0f
            // repeatCount is assigned only when loopCount is non-null, so without a loop count the
            // view keeps its existing repeat setting.
            page.lottieConfig?.loopCount?.apply { selectedPageLottie.repeatCount = page.lottieConfig?.loopCount?.toInt() ?: 0 }
        }
        UIComponentConfigurator.configureView(context, findViewById<CellsTextView>(R.id.titleTextView), page.title)
        UIComponentConfigurator.configureView(context, findViewById<CellsTextView>(R.id.descriptionTextView), page.description)
    }

    fun onPageVisible() {
        if (page.lottie != null) {
            val selectedPageLottie = findViewById<LottieAnimationView>(R.id.lottieView)
            // A running animation is left alone. Otherwise it restarts from frame 0, and taking
            // the absolute speed makes a negative (reversed) speed play forward, so -1.5 becomes
            // 1.5.
            if (!selectedPageLottie.isAnimating) {
                selectedPageLottie.progress = 0f
                selectedPageLottie.speed = Math.abs(selectedPageLottie.speed)
                selectedPageLottie.playAnimation()
            }
        }
    }

    fun onPageHidden() {
        if (page.lottie != null) {
            val selectedPageLottie = findViewById<LottieAnimationView>(R.id.lottieView)
            // Cancelling and rewinding to 0 means the next onPageVisible finds it not animating
            // and plays it from the start.
            selectedPageLottie.cancelAnimation()
            selectedPageLottie.progress = 0f
        }
    }

    /**
     * Runs the action only when the page has an image, passing the image view and the parsed
     * property.
     */
    private inline fun withImage(action: (ImageView, PropertiesHelper.Property) -> Unit) {
        page.image?.run { action(findViewById<CellsImageView>(R.id.imageView), this) }
    }

    /**
     * Runs the action only when the page names a Lottie animation, passing the view and the
     * animation file name.
     */
    private inline fun withLottie(action: (LottieAnimationView, String) -> Unit) {
        page.lottie?.run { action(findViewById<LottieAnimationView>(R.id.lottieView), this) }
    }
}
