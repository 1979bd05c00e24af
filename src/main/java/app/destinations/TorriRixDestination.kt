package app.destinations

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

    override val name: String = "dorralix_screen"

    override val route: String = this.name

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Each recipient is keyed by the sheet destination that sends the result and by the result
        // type. Both must match what that sheet returns.
        val dradeVikResult: ResultRecipient = lv.a.d(
            this.b(),
            DradeVikBottomSheetScreenDestination::class.java,
            DradeVikBottomSheetResult::class.java,
        )
        val selectCityResult: ResultRecipient = lv.a.d(
            this.b(),
            SelectCityBottomSheetScreenDestination::class.java,
            CityUIModel::class.java,
        )
        val selectExperienceResult: ResultRecipient = lv.a.d(
            this.b(),
            SelectExperienceBottomSheetScreenDestination::class.java,
            ExperienceUiModel::class.java,
        )
        val navController: DestinationsNavigator = this.g()
        return TorriRixScreen(
            dradeVikResult = dradeVikResult,
            selectCityResult = selectCityResult,
            selectExperienceResult = selectExperienceResult,
            rootNavController = navController,
        )
    }

    /**
     * Returns this same object typed as Direction. No arguments are needed because the route is just
     * the name.
     */
    fun asDestination(): Direction = this
}
