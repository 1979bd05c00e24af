/*
 * Navigates up one destination when invoked; ProfileFieldsContent uses it as the back action for
 * unlocked profiles.
 */
package completeprofile

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

class DismissAction(
    private val navigator: DestinationsNavigator
) : Function0<Unit> {
    override fun invoke() {
        navigator.navigateUp()
    }
}
