/*
 * Holds the display state of a configurable text field as LiveData that a view observes. setConfig
 * loads everything from a CellsEditTextConfig and resolves the hint through the PropertyLoader.
 * The later setters each change a single property. validate checks the typed text against the
 * rules and publishes the first rule that fails. The action-button methods either toggle password
 * masking or raise a clear signal.
 */
package com.rensatec.cellswidgets.edittext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rensatec.cellswidgets.CellsVisibility
import com.rensatec.cellswidgets.PropertyLoader
import com.rensatec.cellswidgets.model.Accessibility
import com.rensatec.cellswidgets.model.CellsEditTextConfig
import com.rensatec.cellswidgets.model.ValidationRule
import com.rensatec.cellswidgets.toCellsVisibility

class CellsEditTextViewModel internal constructor(private val propertyLoader: PropertyLoader) : ViewModel() {

    private val _hint = MutableLiveData<String>()
    val hint: LiveData<String>
        get() = _hint

    private val _maxLength = MutableLiveData<Int>()
    val maxLength: LiveData<Int>
        get() = _maxLength

    private val _mask = MutableLiveData<String>()
    val mask: LiveData<String>
        get() = _mask

    private val _inputType = MutableLiveData<CellsInputType>()
    val inputType: LiveData<CellsInputType>
        get() = _inputType

    private val _visibility = MutableLiveData<CellsVisibility>()
    val visibility: LiveData<CellsVisibility>
        get() = _visibility

    private val _accessibility = MutableLiveData<Accessibility>()

    private val _validations = MutableLiveData<List<ValidationRule>>()
    val validations: LiveData<List<ValidationRule>>
        get() = _validations

    private val _unfilledValidation = MutableLiveData<ValidationRule>()
    val unfilledValidation: LiveData<ValidationRule>
        get() = _unfilledValidation

    private val _hidden = MutableLiveData<Boolean>()
    val hidden: LiveData<Boolean>
        get() = _hidden

    private val _clear = MutableLiveData<Boolean>()
    val clear: LiveData<Boolean>
        get() = _clear

    /**
     * True for the three password input types. It decides whether the action button toggles
     * masking or clears the field.
     */
    val isPassword: Boolean
        get() {
            return inputType.value == CellsInputType.PASSWORD ||
                inputType.value == CellsInputType.PASSWORD_NUMBER ||
                inputType.value == CellsInputType.PASSWORD_CUSTOM
        }

    val accessibility: LiveData<Accessibility>
        get() = _accessibility

    private val _tag = MutableLiveData<String?>()

    val tag: LiveData<String?>
        get() = _tag

    /**
     * True only once hidden has been set to false, so an unset hidden counts as not visible.
     */
    private val isVisible: Boolean
        get() = hidden.value == false

    /**
     * Copied from the config in setConfig and read only by validate, so the left-icon flag stays
     * unset until the first validate call.
     */
    private var _leftIconConfiguration = false
    private val _showLeftIcon = MutableLiveData<Boolean>()
    val showLeftIcon: LiveData<Boolean>
        get() = _showLeftIcon

    fun setConfig(config: CellsEditTextConfig) {
        _hint.value = propertyLoader.getString(config.hint)
        // The mask length takes precedence: a mask "##-##" with maxLength 10 gives 5.
        _maxLength.value = calculateMaxLength(config.maxLength, config.mask?.length)
        _mask.value = config.mask
        _visibility.value = config.visibility?.value.toCellsVisibility()
        _validations.value= config.validations
        val type = CellsInputType.from(config.inputType)
        _inputType.value = type
        // Password types start masked, and every other type starts with hidden false.
        _hidden.value = type == CellsInputType.PASSWORD_NUMBER || type == CellsInputType.PASSWORD || type == CellsInputType.PASSWORD_CUSTOM
        _leftIconConfiguration = config.showLeftIcon
        _accessibility.value = config.accessibility
        _tag.value = config.tag
    }

    fun hasError(): Boolean {
        return unfilledValidation.value != null
    }

    /**
     * With onlyOnType and focus, only rules marked validateOnType run. If focus is lost or
     * onlyOnType is false, every rule is checked.
     */
    fun validate(text: String, onlyOnType: Boolean = false, hasFocus: Boolean = true) {
        val invalidValidations = findInvalidValidations(text, onlyOnType, hasFocus)
        // hasError reads this value: the first failing rule in list order, or null when all rules
        // pass.
        _unfilledValidation.value = if (invalidValidations.isEmpty()) null else invalidValidations.first()
        _showLeftIcon.value = text != "" && _leftIconConfiguration
    }

    fun actionButtonClicked() {
        if (isPassword) {
            // Flips masking and treats an unset hidden as false. Reassigning accessibility
            // re-notifies its observers, because LiveData setValue dispatches even an unchanged
            // value.
            _hidden.value = !(_hidden.value == true)
            _accessibility.value = _accessibility.value
        } else {
            _clear.value = true
        }
    }

    fun actionLeftButtonClicked() {
        _clear.value = true
    }

    fun clear(): Boolean {
        // Emits true only for a password type whose text is masked or whose hidden is unset.
        // Otherwise it emits null and returns false.
        _clear.value = true.takeIf { isPassword && !isVisible }
        return _clear.value == true
    }

    fun isPasswordVisible() = isPassword && hidden.value == false

    fun setMaxLength(maxLength: Int?) {
        _maxLength.value = calculateMaxLength(maxLength, mask.value?.length)
    }

    fun setMask(mask: String?) {
        _mask.value = mask
        _maxLength.value = calculateMaxLength(maxLength.value, mask?.length)
    }

    /**
     * Unlike setConfig, this leaves hidden unchanged, so switching to a password type here does
     * not mask the text.
     */
    fun setInputType(inputType: String?) {
        val type = CellsInputType.from(inputType)
        _inputType.value = type
    }

    /**
     * Empty text and missing rules both count as valid. Otherwise every rule must pass.
     */
    fun isValid(text: CharSequence): Boolean {
        if (text.isEmpty()) return true

        return validations.value?.all {
            it.isValid(text.toString())
        } ?: true
    }

    fun changeValidations(validations: List<ValidationRule>) {
        _validations.value = validations
    }

    fun setTag(tag: String?) {
        _tag.value = tag
    }

    private fun findInvalidValidations(text: String, onlyOnType: Boolean, hasFocus: Boolean): List<ValidationRule> {
        return validations.value?.filter { !(hasFocus && onlyOnType) || it.validateOnType }?.filter {
            !it.isValid(text)
        } ?: listOf()
    }

    /**
     * A null mask length falls back to maxLength, and if both are null the result is null.
     */
    private fun calculateMaxLength(maxLength: Int?, maskLength: Int?): Int? {
        return maskLength ?: maxLength
    }
}
