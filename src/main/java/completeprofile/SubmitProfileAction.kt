/*
 * Opens the contact-us screen with its fields pre-filled from this profile: the view model's
 * email, the current phone number, a fixed subject and the description state.
 */
package completeprofile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import contactus5.ContactUsPreFilledFields
import app.destinations.ContactUsScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

class SubmitProfileAction(
    private val navController: DestinationsNavigator,
    private val viewModel: CompleteProfileViewModel,
    private val subject: String,
    private val phoneNumber: State<String>,
    private val description: MutableState<String?>
) : () -> Unit {
    /**
     * The state values are read at click time, so the route carries the latest phone number and
     * description, and the description may be null.
     */
    override fun invoke() {
        navController.navigate(
            ContactUsScreenDestination.buildRoute(
                ContactUsPreFilledFields(
                    email = viewModel.email,
                    phoneNumber = phoneNumber.value,
                    subject = subject,
                    description = description.value
                )
            )
        )
    }
}
