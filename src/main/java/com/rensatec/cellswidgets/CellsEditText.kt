/*
 * Builds a compound text input that stacks a floating hint, an edit field, left and right image
 * buttons and an error row, inflating one of two generated layouts and reaching its children
 * through lazy lookups. Configuration from setConfig and the public setters goes to
 * CellsEditTextViewModel, and observers registered in setupObservers push its live values (hint,
 * max length, mask, input type, visibility, hidden state, errors, tag) back onto the child views.
 * Each edit flows through afterTextChanged to the listeners and to typing validation, while focus
 * changes animate the hint and run a full validation. Inflation in init must finish before any
 * lazy child view is read, and observers are registered only when the context yields a lifecycle
 * owner.
 */
package com.rensatec.cellswidgets

import android.animation.Animator
import android.animation.FloatEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton

import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper
import com.rensatec.cellswidgets.databinding.ContentEditTextBinding
import com.rensatec.cellswidgets.databinding.ContentEditTextDefaultBinding
import com.rensatec.cellswidgets.edittext.CellsEditTextViewModel
import com.rensatec.cellswidgets.edittext.CellsInputType
import com.rensatec.cellswidgets.extension.applyDefaultAttributes
import com.rensatec.cellswidgets.extension.configCopyPaste
import com.rensatec.cellswidgets.model.CellsEditTextConfig
import com.rensatec.cellswidgets.model.CellsEditTextState
import com.rensatec.cellswidgets.model.ValidationRule
import com.rensatec.cellswidgets.transformations.PasswordTransformation
import com.rensatec.cellswidgets.transformations.PlainCharTransformation

import java.util.regex.Pattern

/**
 * Acts as its own TextWatcher on the inner field; the extra four-argument constructor drops
 * defStyleRes and forwards to this one.
 */
class CellsEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), TextWatcher {

    /**
     * Each child view comes from whichever binding inflated; with neither binding present the !!
     * throws, so none of these may be read before init has inflated a layout.
     */
    private val editText: AppCompatEditText by lazy { binding?.editText ?: defaultBinding?.editText!! }
    private val actionButton: AppCompatImageButton by lazy { binding?.actionButton ?: defaultBinding?.actionButton!! }
    private val leftActionButton: AppCompatImageButton by lazy { binding?.leftActionButton ?: defaultBinding?.leftActionButton!! }
    private val hintTextView: CellsTextView by lazy { binding?.hintTextView ?: defaultBinding?.hintTextView!! }
    private val errorLayout: LinearLayout by lazy { binding?.errorLayout ?: defaultBinding?.errorLayout!! }
    private val errorLabel: CellsTextView by lazy { binding?.errorLabel ?: defaultBinding?.errorLabel!! }

    /**
     * Both are lazy, so the view model pulls in the property loader on first use regardless of
     * declaration order.
     */
    private val viewModel: CellsEditTextViewModel by lazy { CellsEditTextViewModel(propertyLoader) }
    private val propertyLoader: PropertyLoader by lazy { PropertyLoader(context) }

    /**
     * Pixel offset given to the field when the hint rises; it also serves as the "hint is up"
     * marker compared against editText.translationY.
     */
    private var verticalPadding: Float = 0f
    /**
     * Ratio of the hint appearance's text size to the field's text size, used as the raised hint's
     * scale; stays 1 when no appearance is set.
     */
    private var hintScale = 1f
    /**
     * Kept so a new hint animation can end the running one before starting.
     */
    private var animator: Animator? = null
    /**
     * Non-null only while a mask is applied; the text getter also uses it to strip mask
     * characters.
     */
    private var maskTextWatcher: MaskTextWatcher? = null
    private var binding: ContentEditTextBinding? = null
    private var defaultBinding: ContentEditTextDefaultBinding? = null

    var onTextChangedListener: ((text: String?, start: Int, count: Int) -> Unit)? = null
    var onTextChangeStateListener: ((result: CellsEditTextState) -> Unit)? = null
    var onTextChangeListener: ((text: CharSequence) -> Unit)? = null

    /**
     * Get and Set current entered text
     */
    var text: CharSequence
        get() {
            // With a mask watcher the returned text is unmasked; otherwise the raw editable, or an
            // empty string when the field holds null.
            return maskTextWatcher?.unmaskText(editText.text) ?: editText.text ?: ""
        }
        set(value) {
            // Setting text fires this view's TextWatcher callbacks; the hint is then repositioned
            // so a non-empty value lifts it even without focus.
            editText.setText(value)
            animateInputLayoutMovement(hasFocus())
        }

    /**
     * Assigning a non-null mask replaces the watcher and null removes it; reading gives the
     * current watcher's mask or null.
     */
    private var mask: String?
        get() = maskTextWatcher?.mask
        set(value) = value?.run { applyMaskWatcher(this) } ?: removeMaskWatcher()

    /**
     * Assigned at the end of init from the field; selectTransformationMethod reads it, and a
     * lateinit read before that assignment throws.
     */
    private lateinit var typeface: Typeface

    /**
     * Filled by initAttrs; only when true is the delete-key handler installed.
     */
    private var clearPasswordWhenDel = false

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        this(context, attrs, defStyleAttr)

    init {
        // The main layout is tried first; if its inflation throws, the default layout is inflated
        // instead and default attributes are applied to it.
        try {
            binding = ContentEditTextBinding.inflate(LayoutInflater.from(context), this)
        } catch (npe: Exception) {
            defaultBinding = ContentEditTextDefaultBinding.inflate(LayoutInflater.from(context), this)
            applyDefaultAttributes(attrs, defStyleAttr)
        }
        // Initialize component
        orientation = VERTICAL
        // Must run before setupClearIfPasswordNotVisible, which reads the clearPasswordWhenDel
        // flag set here.
        initAttrs(context, attrs, defStyleAttr)

        setupClearIfPasswordNotVisible()
        setupFocusChangeActions()
        // Called once at start so the right button is initially visible only for passwords or
        // non-empty text.
        setupActionButtonVisibility()
        setupObservers()

        // Configure listeners
        actionButton.setOnClickListener { onActionButtonClick() }
        leftActionButton.setOnClickListener { onActionLeftButton() }
        val inputTextSize: Float = editText.textSize
        // The hint starts unscaled unless it already has focus, and its size is set to the field's
        // in pixels so hintScale alone decides the raised size.
        hintTextView.setScaleX(if (hintTextView.hasFocus()) hintScale else 1f)
        hintTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize)
        editText.addTextChangedListener(this)
        typeface = editText.typeface
    }

    /**
     * init passes no defStyleRes, so it is always 0 here.
     */
    private fun initAttrs(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CellsEditText, defStyleAttr, defStyleRes)

        verticalPadding =
            ta.getDimensionPixelSize(R.styleable.CellsEditText_cellsEditText_verticalPadding, 0).toFloat()

        // -1 marks "no hint appearance", skipping the scale calculation below.
        val hintAppearance: Int = ta.getResourceId(R.styleable.CellsEditText_cellsEditText_hintTextAppearance, -1)

        clearPasswordWhenDel = ta.getBoolean(R.styleable.CellsEditText_cellsEditText_clearPasswordWhenDel, false)

        // Runs before recycle because the extension reads from the same typed array.
        configAllowCopyPaste(ta)

        ta.recycle()

        if (hintAppearance > -1) {
            val a = context.theme.obtainStyledAttributes(hintAppearance, intArrayOf(android.R.attr.textSize))
            // Example: an appearance size of 36 px over a 48 px field text gives hintScale 0.75;
            // if the appearance has no textSize, 12 px is used.
            hintScale = (a.getDimensionPixelSize(0, 12) / editText.textSize)
            a.recycle()
        }
    }

    private fun configAllowCopyPaste(typedArray: TypedArray) {
        editText.configCopyPaste(typedArray)
    }

    private fun setupObservers() {

        // Without a lifecycle owner from the context, no observer is registered and view-model
        // changes never reach the views.
        val lifecycleOwner = context.lifecycleOwner ?: return

        viewModel.hint.observe(lifecycleOwner) { text ->
            hintTextView.text = text ?: ""
        }

        viewModel.maxLength.observe(lifecycleOwner) { newMaxLength ->
            if (newMaxLength != null) {
                editText.configureMaxLength(newMaxLength)
            } else {
                editText.removeMaxLength()
            }
        }

        viewModel.mask.observe(lifecycleOwner) { newMask ->
            mask = newMask
        }

        // The mask value current at the moment of the input-type change is passed along with the
        // type.
        viewModel.inputType.observe(lifecycleOwner) { newInputType ->
            editText.inputType = CellsInputType.to(newInputType, viewModel.mask.value)
        }

        viewModel.visibility.observe(lifecycleOwner) { cellsVisibility ->
            visibility = cellsVisibility.toAndroidVisibility()
        }

        viewModel.accessibility.observe(lifecycleOwner) { accessibility ->
            editText.contentDescription = propertyLoader.getString(accessibility.description)
            // Password fields describe the right button as hide when the password is visible and
            // show when hidden; other fields use the right-icon text.
            actionButton.contentDescription = when {
                viewModel.isPassword && viewModel.isPasswordVisible() -> propertyLoader.getString(accessibility.passwordIconHide)
                viewModel.isPassword && !viewModel.isPasswordVisible() -> propertyLoader.getString(accessibility.passwordIconShow)
                else -> propertyLoader.getString(accessibility.rightIcon)
            }
            leftActionButton.contentDescription = propertyLoader.getString(accessibility.showLeftIcon)
        }

        // A non-null rule shows its message and null hides the row; refreshDrawableState then
        // recomputes state_error from the view model.
        viewModel.unfilledValidation.observe(lifecycleOwner) { validation ->
            validation?.let { showError(it) } ?: hideError()
            refreshDrawableState()

        }

        viewModel.hidden.observe(lifecycleOwner) { hidden ->
            val start = editText.selectionEnd
            editText.transformationMethod = selectTransformationMethod(hidden)
            editText.setSelection(start)
        }

        viewModel.clear.observe(lifecycleOwner) { clear ->
            if (clear == true) {
                clearInput()
            }
        }

        viewModel.showLeftIcon.observe(lifecycleOwner) { showLeftIcon ->
            if (showLeftIcon) {
                leftActionButton.visibility = VISIBLE
            } else {
                leftActionButton.visibility = GONE
            }
        }

        viewModel.tag.observe(lifecycleOwner) {
            // Empty or blank tags are skipped, leaving the previous tag on the field.
            if (!it.isNullOrEmpty() && !it.isBlank()) {
                editText.tag = it
            }
        }

    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Each slot holds the attribute id when its condition holds and the negated id otherwise;
        // extraSpace is widened by the three slots so mergeDrawableStates has room.
        val customDrawableState = IntArray(3)
        customDrawableState[0] = R.attr.state_error * if (viewModel.hasError()) 1 else -1
        customDrawableState[1] = android.R.attr.state_focused * if (hasFocus()) 1 else -1
        customDrawableState[2] = R.attr.state_password_visible * if (viewModel.isPasswordVisible()) 1 else -1
        val drawableState = super.onCreateDrawableState(extraSpace + customDrawableState.size)
        View.mergeDrawableStates(drawableState, customDrawableState)
        return drawableState
    }

    override fun hasFocus(): Boolean {
        // Focus is reported for the inner field, so drawable state and hint placement follow the
        // edit field rather than this layout.
        return editText.hasFocus()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // NOOP
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onTextChangedListener?.invoke(s?.toString(), start, count)
    }

    override fun afterTextChanged(s: Editable?) {
        // Order per edit: listener gets the unmasked text, the right button's visibility is
        // updated, then typing validation runs on the same text.
        onTextChangeListener?.invoke(text)
        setupActionButtonVisibility()
        // onlyOnType marks this as a validation run during typing, as opposed to the one run on
        // focus loss.
        viewModel.validate(text.toString(), onlyOnType = true)
    }

    /**
     * Set view's configuration
     */
    @Suppress("UNCHECKED_CAST")
    fun setConfig(map: Map<String, Any?>) {

        val cellsEditTextConfig = CellsEditTextConfig(map as MutableMap<String, Any?>)

        // Only the two custom input types install the regex filter, and it is set before the view
        // model applies the rest of the config.
        if ("custom" == cellsEditTextConfig.inputType || "customPassword" == cellsEditTextConfig.inputType) {
            cellsEditTextConfig.customCharactersRegex?.let {
                setFilter(it)
            }
        }
        viewModel.setConfig(cellsEditTextConfig)
    }

    private fun setFilter(regex: String) {
        // Replaces the whole filters array with this single filter. Each inserted chunk must fully
        // match the regex or it is dropped; e.g. with [0-9], typing "7" is kept but pasting "12"
        // is discarded, since matches() needs the whole chunk to fit one character.
        editText.filters = arrayOf(InputFilter { source, _, _, _, _, _ ->
            if (!validateCustomCharacterInput(regex, source.toString())) {
                return@InputFilter ""
            }
            return@InputFilter source
        })
    }

    fun setOnEditorActionListener(listener: (v: TextView?, actionId: Int, event: KeyEvent?) -> Boolean) {
        editText.setOnEditorActionListener { v, actionId, event -> listener(v, actionId, event) }
    }

    /**
     * Returns if the current text is valid according to the current CellsEditTextConfig
     */
    fun isValid() = viewModel.isValid(text)

    /**
     * Retrieves a list of current validation rules.
     */
    fun getValidations(): List<ValidationRule> = viewModel.validations.value ?: listOf()

    /**
     * Applies or updates a list of validation rules.
     */
    fun setValidations(validations: List<ValidationRule>) = viewModel.changeValidations(validations)


    /**
     * Set the input type
     */
    fun setInputType(inputType: String?) = viewModel.setInputType(inputType)

    /**
     * Applies the given mask to the filed in order to show the desired result to the user
     */
    fun applyMask(newMask: String?) = viewModel.setMask(newMask)

    /**
     * Assigns the max length which can be typed on the field
     */
    fun setMaxLength(length: Int?) = viewModel.setMaxLength(length)

    /**
     * Assigns a custom tag
     */
    fun setTagEditText(tag: String) = viewModel.setTag(tag)

    /**
     * Makes the field request focus
     */
    fun requestFocusEditText() {
        editText.requestFocus()
    }

    /**
     * Animates the hint and validates the text when the focus of the edit text changes
     */
    private fun setupFocusChangeActions() {
        // The layout's own onFocusChangeListener is forwarded from the inner field after the hint
        // and drawable state are updated.
        editText.setOnFocusChangeListener { v, hasFocus ->
            animateInputLayoutMovement(hasFocus)
            refreshDrawableState()
            onFocusChangeListener?.onFocusChange(v, hasFocus)
            // Leaving the field triggers a full validation without the onlyOnType flag.
            if (!hasFocus) viewModel.validate(text.toString())
        }
    }

    /**
     * Sets the visibility of the actionButton depending of some specifications
     */
    private fun setupActionButtonVisibility() {
        // Password fields always show the button; other fields show it only while text is present.
        val isVisible = viewModel.isPassword || !TextUtils.isEmpty(text)
        actionButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Decides the direction of the animation that should be executed depending of the current scenario of the edit text
     */
    private fun animateInputLayoutMovement(hasFocus: Boolean) {
        // The hint stays up while focused or non-empty and returns down only when unfocused and
        // empty.
        animateInputLayoutMargins(hasFocus || !TextUtils.isEmpty(text))
    }

    /**
     * Animates the input layout
     */
    private fun animateInputLayoutMargins(hintToTop: Boolean) {
        // Ending the running animation jumps it to its final values, so translationY sits at a
        // resting position before the checks below.
        animator?.apply { end() }
        // translationY of 0 and of verticalPadding are the two resting positions; if the field is
        // already where requested, no animation starts.
        if (hintToTop && editText.translationY == 0f) {
            animateHintToTop()
        } else if (!hintToTop && editText.translationY == verticalPadding) {
            animateHintToBottom()
        }
    }

    /**
     * Animates the hint (and field) to the top
     */
    private fun animateHintToTop() {
        // Moves the hint up by its own top offset and back down by the padding; e.g. top 40 px
        // with padding 8 gives -32.
        val targetHintY: Float = -hintTextView.top.toFloat() + verticalPadding
        val targetInputY = verticalPadding
        animate(hintScale, targetHintY, targetInputY)
    }

    /**
     * Animates the hint (and field) to the bottom
     */
    private fun animateHintToBottom() {
        animate(1f, 0f, 0f)
    }

    /**
     * Prepares the parameters required to execute the animation, starting its execution inmediately after.
     */

    private fun animate(hintScaleEnd: Float, hintTranslationEnd: Float, editTextTranslationEnd: Float) {
        val floatEvaluator = FloatEvaluator()
        // Start values are read from the views, so an interrupted movement continues from where
        // the views currently are.
        val hintScaleStart: Float = hintTextView.scaleX
        val hintScaleStartY: Float = hintTextView.scaleY
        val hintTranslationStart: Float = hintTextView.translationY
        val editTextTranslationStart: Float = editText.translationY
        // The int animator only supplies timing; animatedFraction runs from 0 to 1 and each
        // property is interpolated linearly between its captured start and target.
        animator = ValueAnimator.ofInt(0).apply {
            addUpdateListener {
                hintTextView.scaleX = floatEvaluator.evaluate(it.animatedFraction, hintScaleStart, hintScaleEnd)
                hintTextView.scaleY = floatEvaluator.evaluate(it.animatedFraction, hintScaleStartY, hintScaleEnd)
                hintTextView.translationY =
                    floatEvaluator.evaluate(it.animatedFraction, hintTranslationStart, hintTranslationEnd)
                editText.translationY =
                    floatEvaluator.evaluate(it.animatedFraction, editTextTranslationStart, editTextTranslationEnd)
            }
            start()
        }
    }

    /**
     * Method to disable the elements within this component
     */
    fun disableChilds() {
        // Only these three views change; the left button keeps its enabled state, and enableChilds
        // mirrors this set.
        editText.isEnabled = false
        actionButton.isEnabled = false
        errorLayout.isEnabled = false
    }

    /**
     * Method to enable the elements within this component
     */
    fun enableChilds() {
        editText.isEnabled = true
        actionButton.isEnabled = true
        errorLayout.isEnabled = true
    }

    /**
     * Returns if the provided Regex allows the entered character.
     *
     * @param input character that you want to check.
     *
     * @return The result of the pattern matched. true if true, otherwise false.
     */
    private fun validateCustomCharacterInput(regex: String, input: String): Boolean {
        // The pattern is compiled on every call, i.e. for every inserted chunk the filter sees.
        val pattern: Pattern = Pattern.compile(regex)
        return pattern.matcher(input).matches()
    }

    /**
     * Remove all the filters setted to the edit text.
     */
    fun removeFilters() {
        // An empty array removes the regex filter together with any other filter on the field.
        editText.filters = arrayOf<InputFilter>()
    }

    private fun removeMaskWatcher() {
        editText.removeTextChangedListener(maskTextWatcher)
        maskTextWatcher = null
    }

    private fun applyMaskWatcher(mask: String) {
        // The old watcher is detached first so two mask watchers never run on the field together.
        editText.removeTextChangedListener(maskTextWatcher)
        maskTextWatcher = MaskTextWatcher(mask)
        editText.addTextChangedListener(maskTextWatcher)
    }

    private fun clearInput() {
        // Clearing fires this view's TextWatcher callbacks, then the hint is repositioned for the
        // now-empty field.
        editText.text?.clear()
        animateInputLayoutMovement(hasFocus())
    }

    private fun setupClearIfPasswordNotVisible() {
        if (clearPasswordWhenDel) {
            // The delete key is consumed only when viewModel.clear() returns true; otherwise it
            // falls through to normal deletion.
            editText.setOnKeyListener { _, keyCode, _ ->
                return@setOnKeyListener keyCode == KeyEvent.KEYCODE_DEL && viewModel.clear()
            }
        }
    }

    private fun onActionButtonClick() {
        viewModel.actionButtonClicked()
    }

    private fun onActionLeftButton() {
        viewModel.actionLeftButtonClicked()
    }

    private fun showError(validation: ValidationRule) {
        // Each shown error also reports ERROR to the state listener, and hideError reports
        // DEFAULT.
        errorLabel.text = PropertiesHelper.loadString(context, validation.errorMessage)
        errorLayout.visibility = View.VISIBLE
        onTextChangeStateListener?.invoke(CellsEditTextState.ERROR)
    }

    private fun hideError() {
        errorLabel.text = null
        errorLayout.visibility = View.GONE
        onTextChangeStateListener?.invoke(CellsEditTextState.DEFAULT)
    }

    private fun selectTransformationMethod(hidden: Boolean?): TransformationMethod {
        // Null counts as not hidden and yields the plain transformation.
        return if (hidden == true) {
            PasswordTransformation.instance()
        } else {
            PlainCharTransformation.instance(typeface)
        }
    }

}
