/*
 * Sets launchSingleTop on the navigation options, so a destination already on top is reused rather
 * than duplicated.
 */
package contactus5

import androidx.navigation.NavOptionsBuilder

private object NavigateUpAction : (NavOptionsBuilder) -> Unit {
    override fun invoke(upDestination: NavOptionsBuilder) {
        upDestination.launchSingleTop = true
    }
}
