/*
 * Runs onPicked, then stores the received gender in the view model's gender state, replacing any
 * earlier value.
 */
package completeprofile

import kotlinx.coroutines.Job
import app.user.model.Gender

internal class ResultReceivedAction(
    private val onPicked: () -> Job,
    private val viewModel: CompleteProfileViewModel
): Function1<Gender, Unit> {
    override fun invoke(gender: Gender) {
        onPicked()
        viewModel.gender.value = gender
    }
}
