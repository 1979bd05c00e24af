/*
 * Wraps navigation options in a reusable function object that sets launchSingleTop, so navigating
 * to the destination already on top reuses it.
 */
package app.home

import androidx.navigation.NavOptionsBuilder

class InclusiveNavigateOptions private constructor() : Function1<NavOptionsBuilder, Unit> {

    companion object {
        /**
         * The constructor is private, so this shared instance is the only one.
         */
        val instance = InclusiveNavigateOptions()
    }

    override fun invoke(builder: NavOptionsBuilder) {
        configureNavigate(builder)
    }

    private fun configureNavigate(navigateBuilder: NavOptionsBuilder) {
        navigateBuilder.launchSingleTop = true
    }
}
