/*
 * Navigation options block that sets launchSingleTop, so a destination already on top is reused
 * instead of stacked again.
 */
package contactus5

import androidx.navigation.NavOptionsBuilder

private object NavigateSingleTopAction : (NavOptionsBuilder) -> Unit {
    override fun invoke(destination: NavOptionsBuilder) {
        destination.launchSingleTop = true
    }
}
