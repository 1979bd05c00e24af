/*
 * Writes each chosen LocalDate into the view model's birthDate state, replacing any earlier value.
 */
package completeprofile

import java.time.LocalDate

class BirthDateCallback(
    private val viewModel: CompleteProfileViewModel
) : Function1<LocalDate, Unit> {
    override fun invoke(value: LocalDate) {
        viewModel.birthDate.value = value
    }
}
