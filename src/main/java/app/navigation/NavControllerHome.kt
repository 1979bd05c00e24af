package app.navigation

import androidx.navigation.NavController
import app.destinations.MainScreenDestination

/**
 * Returns to the main screen already on the back stack, dropping everything above it.
 */
fun NavController.navigateToHome() {
    popBackStack(MainScreenDestination.route, false)
}
