/*
 * A callback that, when invoked, navigates to the edit profile destination through the given
 * navigator.
 */
package checkout

import app.destinations.EditProfileScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

private class ShowSheetAction(
    private val navController: DestinationsNavigator,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(EditProfileScreenDestination.asRoute())
    }
}
