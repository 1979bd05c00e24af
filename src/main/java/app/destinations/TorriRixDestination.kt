/*
 * Declares an argument-free screen destination that receives results from three bottom-sheet
 * destinations: a DradeVikBottomSheetResult, a CityUIModel and an ExperienceUiModel. Content
 * creates one ResultRecipient for each sheet and passes them with the navigator to TorriRixScreen,
 * so whatever each sheet sends back reaches that screen.
 */
package app.destinations

import com.ramcosta.composedestinations.scope.resultRecipient
import androidx.compose.runtime.Composable
import app.commonui.models.CityUIModel
import app.commonui.models.ExperienceUiModel
import dorralix.TorriRixScreen
import dradevik.DradeVikBottomSheetResult
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultRecipient

object TorriRixDestination : ScreenDestination {

    /**
     * Navigation matches on this string rather than on the object name, so changing it changes the
     * route every caller uses.
     */
    override val baseRoute: String = "dorralix_screen"

    override val route: String = this.baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Each recipient is typed by both its source destination and its result type, so the three
        // result channels stay separate even though they share this screen.
        val dradeVikResult: ResultRecipient<DradeVikBottomSheetScreenDestination, DradeVikBottomSheetResult> =
            this.resultRecipient<DradeVikBottomSheetScreenDestination, DradeVikBottomSheetResult>()
        val selectCityResult: ResultRecipient<SelectCityBottomSheetScreenDestination, CityUIModel> =
            this.resultRecipient<SelectCityBottomSheetScreenDestination, CityUIModel>()
        val selectExperienceResult: ResultRecipient<SelectExperienceBottomSheetScreenDestination, ExperienceUiModel> =
            this.resultRecipient<SelectExperienceBottomSheetScreenDestination, ExperienceUiModel>()
        val navController: DestinationsNavigator = this.destinationsNavigator
        return TorriRixScreen(
            cinemaResultRecipient = dradeVikResult,
            cityResultRecipient = selectCityResult,
            experienceRecipient = selectExperienceResult,
            navController = navController,
        )
    }

    /**
     * Returns this same object typed as Direction. No arguments are needed because the route is just
     * the name.
     */
    fun asDestination(): Direction = this
}
