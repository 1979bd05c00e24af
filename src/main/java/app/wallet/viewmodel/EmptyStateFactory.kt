/*
 * Function object returning a new default FormState on each call.
 */
package app.wallet.viewmodel

import commonui.form.FormState

object EmptyStateFactory : () -> FormState {
    override fun invoke(): FormState {
        return FormState()
    }
}
