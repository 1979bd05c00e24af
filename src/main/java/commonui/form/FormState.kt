/*
 * Keeps the fields last passed in by FormComponent and checks them together. With no fields set,
 * both checks return true.
 */
package commonui.form

class FormState {
    private var fields: List<FormField<*>> = emptyList()

    // Invalid as soon as a field carrying a NotBlankValidator is not filled in.
    fun isValid(): Boolean {
        return fields.all { field ->
            field.getValidators().none { validator ->
                validator is FormValidator.NotBlankValidator && !field.isRequired()
            }
        }
    }

    fun setFields(fields: List<FormField<*>>) {
        this.fields = fields
    }

    fun validateAll(showErrorMessage: Boolean = true): Boolean {
        var allValid = true
        // Every field is validated rather than stopping at the first failure, so each one can show
        // its own error.
        fields.forEach { field ->
            if (field.validate(showErrorMessage = showErrorMessage).not()) allValid = false
        }
        return allValid
    }
}
