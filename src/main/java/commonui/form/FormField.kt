/*
 * Holds one form input's value, error flag and error message in Compose mutable state, so a
 * Content implementation recomposes when any of them changes. setValue writes the value and then
 * calls each registered observer. validate clears any earlier error and runs the validators in
 * list order against the current value. Subclasses supply isRequired and the Content UI.
 */
package commonui.form

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.selmeto.commonui.core.utils.InputValidator

/**
 * Observers go into changeObserversList; if a caller passes its own mutable list,
 * addChangeObservers appends to that same list.
 */
abstract class FormField<T>(
    private val key: String,
    initValue: T,
    private val validators: List<InputValidator<T>>,
    defaultValidationErrorMessage: String? = null,
    private val changeObserversList: MutableList<(T) -> Unit> = mutableListOf()
){
    private val value = mutableStateOf(initValue)
    private val hasError = mutableStateOf(false)
    /**
     * The default message shows only until the first clearError or validate, because both set the
     * message to null.
     */
    private val errorMessage = mutableStateOf(defaultValidationErrorMessage)

    private fun readValue() = value.value

    private fun writeValue(value: T) {
        this.value.value = value
    }

    private fun showError(messageId: String){
        setHasError(true)
        setErrorMessage(messageId)
    }

    /**
     * Appends without removing duplicates, so a lambda added twice runs twice on each setValue.
     */
    fun addChangeObservers(listOfObservers: List<(T) -> Unit>) {
        changeObserversList.addAll(listOfObservers)
    }

    fun getValue(): T {
        return readValue()
    }

    fun getErrorMessage(): String? {
        return errorMessage.value
    }

    fun hasError(): Boolean {
        return hasError.value
    }

    fun getValidators(): List<InputValidator<T>> {
        return validators
    }

    abstract fun isRequired(): Boolean

    /**
     * Renders the field.
     */
    @Composable
    abstract fun Content()

    fun clearError() {
        setHasError(false)
        setErrorMessage(null)
    }

    /**
     * Observers run synchronously after the write, in the order they were added, so getValue
     * inside an observer already returns newValue.
     */
    fun setValue(newValue: T) {
        writeValue(newValue)
        changeObserversList.forEach { observer ->
            observer.invoke(newValue)
        }
    }

    fun setErrorMessage(value: String?) {
        errorMessage.value = value
    }

    fun setHasError(value: Boolean) {
        hasError.value = value
    }

    /**
     * Validates the field against its validators and returns `false` at the
     * first one that fails, showing its message if [showErrorMessage] is set.
     */
    fun validate(showErrorMessage: Boolean): Boolean {
        // Clearing first means a passing run removes an old error, and a failure with
        // showErrorMessage false leaves no error shown.
        clearError()
        getValidators().forEach { validator ->
            if (!validator.validate(getValue())) {
                if (showErrorMessage) {
                    showError(validator.message)
                }
                // This is a non-local return from the inline forEach, so the remaining validators
                // never run.
                return false
            }
        }
        return true
    }
}
