package com.rensatec.cellswidgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper
import com.rensatec.cellswidgets.databinding.ContentSpinnerBinding
import com.rensatec.cellswidgets.databinding.ContentSpinnerDefaultBinding
import com.rensatec.cellswidgets.extension.applyDefaultAttributes
import com.rensatec.cellswidgets.model.CellsSpinnerConfig
import kotlin.properties.Delegates

/**
 * A view control used to select a single item from a list.
 *
 * A view control used to select a single item from a list of items by the user.
 *
 * This component can be initialized directly from xml by declaring it in the layout file as follows:
 * ```xml
 *     <com.rensatec.cellswidgets.CellsSpinner
 *         android:layout_width="match_parent"
 *         android:layout_height="48dp"
 *         android:focusedByDefault="true" />
 * ```
 */
class CellsSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Applied in onAttachedToWindow, overriding whatever height the parent gave; 0 when the
     * attribute is unset, which keeps that height.
     */
    private var spinnerHeight = 0

    /**
     * Exactly one of binding and defaultBinding is non-null after init: the default layout is
     * inflated only when the main one throws.
     */
    private var binding: ContentSpinnerBinding? = null
    private var defaultBinding: ContentSpinnerDefaultBinding? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : this(context, attrs, defStyleAttr)

    init {
        try {
            binding = ContentSpinnerBinding.inflate(
                LayoutInflater.from(context),
                this
            )
        } catch (e: Exception) {
            defaultBinding = ContentSpinnerDefaultBinding.inflate(
                LayoutInflater.from(context),
                this
            )
            // Only the fallback layout needs default attributes applied by hand before the styled
            // attributes are read.
            applyDefaultAttributes(attrs, defStyleAttr)
        }
        // Runs after inflation so the background set here replaces any set by the fallback path.
        initAttrs(context, attrs, defStyleAttr)
    }

    private val selectedOption: CellsTextView by lazy {
        // Lazy because the bindings are only assigned in init; the !! throws if neither layout
        // inflated.
        binding?.selectedOption ?: defaultBinding?.selectedOption!!
    }

    /**
     * Allows to get or set the selected item value of the Spinner
     */
    var text: CharSequence
        get() = selectedOption.text
        set(value) {
            selectedOption.text = value
        }

    /**
     * Allows to get or set the text content description that is read by the accessibility services
     */
    var textContentDescription: CharSequence
        get() = selectedOption.contentDescription
        set(value) {
            selectedOption.contentDescription = value
        }

    private val titleTextView: CellsTextView by lazy {
        binding?.titleTextView ?: defaultBinding?.titleTextView!!
    }

    private var title: CharSequence
        get() = titleTextView.text
        set(value) {
            titleTextView.text = value
        }

    /**
     * @suppress Internal attributes initialization
     *
     */
    fun initAttrs(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0) {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.CellsSpinner,
            defStyleAttr,
            defStyleRes
        )

        // A missing attribute yields null, clearing any existing background.
        background = array.getDrawable(R.styleable.CellsSpinner_cellsSpinner_background)
        spinnerHeight =
            array.getDimensionPixelSize(R.styleable.CellsSpinner_cellsSpinner_height, 0)

        array.recycle()
    }

    /**
     * @suppress Internal Resize of layout
     *
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Needs layoutParams, which only exist once the view has a parent, hence here rather than
        // in initAttrs.
        if (spinnerHeight > 0) layoutParams.height = spinnerHeight
    }

    /**
     * Every assignment, including an equal value, re-runs evaluateConfig.
     */
    private var config: CellsSpinnerConfig? by Delegates.observable(null) { _, _, _ ->
        evaluateConfig()
    }

    /**
     * Allows to set configuration parameters to the Cells Spinner component
     * @see [CellsSpinnerConfig]
     */
    fun setConfig(
        map: Map<String, *>
    ) {
        config = CellsSpinnerConfig(map)
    }

    @VisibleForTesting
    internal fun evaluateConfig() {
        // A null config leaves title and visibility untouched.
        val config = config ?: return

        // A missing title clears the text rather than keeping the previous one.
        title = config.title?.let {
            PropertiesHelper.loadString(context, it)
        } ?: ""

        // Unknown or missing values fall back to VISIBLE.
        visibility = when (config.visibility?.value) {
            "visible" -> View.VISIBLE
            "invisible" -> View.INVISIBLE
            "gone" -> View.GONE
            else -> View.VISIBLE
        }
    }

    /**
     * @suppress Internal Function to set the className to the Spinner
     *
     */
    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        // Reports this layout as a spinner so accessibility services announce it as one.
        event.className = "android.widget.Spinner"
    }

    /**
     * @suppress Internal Function to set the className to the Spinner
     *
     */
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.className = "android.widget.Spinner"
    }
}
