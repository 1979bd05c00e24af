package app.destinations

import androidx.compose.runtime.Composable
import app.home.HomeScreen
import app.navigation.RootNavigationHolder
import app.navigation.RootResultRecipients
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

object HomeDestination : ScreenDestination {

    override val name: String = "home_screen"

    override val route: String = this.name

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Dependencies are looked up by class and then cast. If the object stored under a class
        // has another type, a ClassCastException is thrown during composition.
        val recipients: kv.c_2 = this.h() as kv.c_2
        val navController: DestinationsNavigator = this.g()
        return HomeScreen(
            rootNavigationHolder = navController,
            rootKeeper = recipients.e(
                RootNavigationHolder::class,
                false,
            ) as RootNavigationHolder,
            rootResultRecipients = recipients.e(
                RootResultRecipients::class,
                false,
            ) as RootResultRecipients,
        )
    }
}
