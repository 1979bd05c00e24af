/*
 * Pops the top entry off the root navigation controller's back stack.
 */
package booking.selectseats

import app.navigation.RootNavigationHolder

class OpenTicketAction(
    private val rootNavigationHolder: RootNavigationHolder,
) : Function0<Unit> {
    override fun invoke() {
        rootNavigationHolder.navController.popBackStack()
    }
}
