/*
 * Hosts a layout chosen by an XML attribute inside a MotionLayout and runs a motion scene that
 * moves a colored mask across it as a loading skeleton. Attributes are read and the content is
 * inflated during construction. The motion scene, its first transition and the mask settings are
 * applied each time the view is attached. startAnimation and stopAnimation may be called before
 * attachment; a start request is then kept in isPending and replayed when the view attaches.
 */
package com.rensatec.cellswidgets.skeleton

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.MotionScene
import androidx.core.content.ContextCompat

import com.rensatec.cellswidgets.R
import com.rensatec.cellswidgets.databinding.ContentSkeletonBinding

class CellsSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MotionLayout(context, attrs, defStyleAttr) {

    private val binding = ContentSkeletonBinding.inflate(LayoutInflater.from(context), this)

    private var contentLayout = 0
    private var highlightColor = 0
    private var sharpOffsetStart = 0f
    /**
     * Set by startAnimation while detached, and cleared by stopAnimation while detached or once
     * the deferred start has run.
     */
    private var isPending = false

    /**
     * Milliseconds, default 800 unless attributes override them; the move duration is applied to
     * the looping transition.
     */
    private var fadeTransitionDuration = 800
    private var moveTransitionDuration = 800

    init {
        loadAttributes(attrs, context)
        inflateContent()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Must come before configureView, because the constraint sets that configureView edits
        // only exist once this description is loaded.
        loadLayoutDescription(R.xml.scene_skeleton)
        setTransition(R.id.step_one_transition)
        configureView()
        if (isPending) {
            startAnimation()
            isPending = false
        }
    }

    private fun loadAttributes(attrs: AttributeSet?, context: Context) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CellsSkeletonView)
        contentLayout = attributes.getResourceId(
            R.styleable.CellsSkeletonView_cellsSkeletonView_layout,
            0
        )
        sharpOffsetStart = attributes.getDimension(
            R.styleable.CellsSkeletonView_cellsSkeletonView_sharpOffsetStart,
            0f
        )
        highlightColor = attributes.getColor(
            R.styleable.CellsSkeletonView_cellsSkeletonView_highlightColor,
            ContextCompat.getColor(context, R.color.BBVA_WHITE_t30)
        )
        fadeTransitionDuration = attributes.getInt(
            R.styleable.CellsSkeletonView_cellsSkeletonView_fadeTransitionDuration,
            800
        )
        moveTransitionDuration = attributes.getInt(
            R.styleable.CellsSkeletonView_cellsSkeletonView_moveTransitionDuration,
            800
        )
        attributes.recycle()
    }

    /**
     * Turning on automatic animate-to-end for step_one_transition lets the scene start it again
     * without a call whenever it reaches its start state. stopAnimation turns this off, so the
     * current pass ends but is not repeated.
     */
    fun startAnimation() {
        if (isAttachedToWindow) {
            setAnimationLoop(true)
            setTransition(R.id.step_one_transition)
            setTransitionDuration(moveTransitionDuration)
            transitionToEnd()
        } else {
            isPending = true
        }
    }

    fun stopAnimation() {
        if (isAttachedToWindow) {
            setAnimationLoop(false)
        } else {
            isPending = false
        }
    }

    private fun inflateContent() {
        if (contentLayout != 0) {
            // With a null parent, layout attributes on the content's root element are not applied,
            // and addView gives it the container's default params; a layout id of 0 leaves the
            // container as the binding inflated it.
            val inflatedView = LayoutInflater.from(context).inflate(contentLayout, null)
            binding.skeletonContentLayout.apply {
                removeAllViews()
                addView(inflatedView)
            }
        }
    }

    private fun configureView() {
        binding.skeletonMask.apply {
            setColor(highlightColor)
            setSharpOffsetStart(sharpOffsetStart)
        }

        // Both the step_one and finish states get a negative start margin equal to the offset,
        // truncated toward zero, so an offset of 24.7px gives -24.
        getConstraintSet(R.id.step_one)?.getConstraint(R.id.skeleton_mask)?.layout?.apply {
            startMargin = -sharpOffsetStart.toInt()
        }
        getConstraintSet(R.id.finish)?.getConstraint(R.id.skeleton_mask)?.layout?.apply {
            startMargin = -sharpOffsetStart.toInt()
        }
    }

    private fun setAnimationLoop(enable: Boolean) {
        getTransition(R.id.step_one_transition)?.apply {
            autoTransition = if (enable) MotionScene.Transition.AUTO_ANIMATE_TO_END else MotionScene.Transition.AUTO_NONE
        }

        getTransition(R.id.finish_transition)?.let {
            setTransitionDuration(fadeTransitionDuration)
        }
    }
}
