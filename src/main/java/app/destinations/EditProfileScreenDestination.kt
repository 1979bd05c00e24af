package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.editprofile.EditProfileScreen
import results.EditProfileResult

object EditProfileScreenDestination : Destination<EditProfileScreenDestination.NavArgs> {
    override val routeName: String = "edit_profile_screen"

    /**
     * The flag is a query parameter, so routes may leave it out. asRoute and NavArgs both default
     * it to false, and those defaults should change together.
     */
    override val routeTemplate: String = "$routeName?hideBackButton={hideBackButton}"

    override val navArguments: List<o3.e_2>
        get() = listOf(o3.f_2.a("hideBackButton") { d(fv.b_2.o); b(false) })

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // This only fires when the bundle holds no value at all. Being optional in the route does
        // not make the property nullable.
        val hideBackButton = fv.b_2.o.i(bundle, "hideBackButton")
            ?: throw RuntimeException("'hideBackButton' argument is not mandatory and not nullable but was not present!")
        return NavArgs(
            hideBackButton = hideBackButton,
        )
    }

    @Composable
    override fun mv.b_2<NavArgs>.Content() {
        EditProfileScreen(hideBackButton = f().hideBackButton, navigator = g(), resultNavigator = lv.a.d(b(), VerifyEmailDestination::class.java, EditProfileResult::class.java))
    }

    fun asRoute(hideBackButton: Boolean = false) = nv.j_2.a("$routeName?hideBackButton=${fv.b_2.o.n(hideBackButton)}")

    data class NavArgs(
        val hideBackButton: Boolean = false,
    )
}
