/*
 * Declares the main screen destination, which takes no arguments and whose route is its base
 * route. Content renders MainScreen with the navigator, the NavController and four result
 * recipients. Each recipient is keyed by a destination type and the result type that destination
 * sends back, so MainScreen can react when DradeVikBottomSheetScreenDestination, the city picker,
 * FilmOffersDestination or NotificationCenterScreenDestination returns a value.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import app.commonui.models.CityUIModel
import app.commonui.models.NotificationUIModel
import io.FilmOfferResult
import app.main.MainScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.DestinationStyle
import dradevik.DradeVikBottomSheetResult

object MainScreenDestination : ScreenDestination {
    override val baseRoute: String = "main_screen"

    override val route: String
        get() = baseRoute

    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    override val arguments: List<NamedNavArgument>
        get() = super.arguments

    override val style: DestinationStyle
        get() = super.style

    override fun argsFrom(bundle: Bundle?) {
        super.argsFrom(bundle)
    }

    @Composable
    override fun DestinationScope<Unit>.Content() {
        MainScreen(
            destinationsNavigator,
            navController,
            dradeVikResultRecipient = resultRecipient<DradeVikBottomSheetScreenDestination, DradeVikBottomSheetResult>(),
            selectCityResultRecipient = resultRecipient<SelectCityBottomSheetScreenDestination, CityUIModel>(),
            offerResultRecipient = resultRecipient<FilmOffersDestination, FilmOfferResult>(),
            notificationCenterResultRecipient = resultRecipient<NotificationCenterScreenDestination, NotificationUIModel>(),
        )
    }
}
