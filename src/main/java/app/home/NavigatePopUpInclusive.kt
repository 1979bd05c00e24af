/*
 * Navigation options block that only sets launchSingleTop on the builder.
 */
package app.home

import androidx.navigation.NavOptionsBuilder

private object NavigatePopUpInclusive : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.launchSingleTop = true
    }
}
