package app.destinations

import androidx.compose.runtime.Composable
import app.commonui.models.CityUIModel
import app.commonui.models.ExperienceUiModel
import dorralix.TorriRixScreen
import dradevik.DradeVikBottomSheetResult

object TorriRixDestination : ScreenDestination {

    override val name: String = "dorralix_screen"

    override val route: String = this.name

    @Composable
    override fun mv.b_2<Unit>.Content() {
        // Each recipient is keyed by the sheet destination that sends the result and by the result
        // type. Both must match what that sheet returns.
        val dradeVikResult: lv.b_2 = lv.a.d(
            this.b(),
            DradeVikBottomSheetScreenDestination::class.java,
            DradeVikBottomSheetResult::class.java,
        )
        val selectCityResult: lv.b_2 = lv.a.d(
            this.b(),
            SelectCityBottomSheetScreenDestination::class.java,
            CityUIModel::class.java,
        )
        val selectExperienceResult: lv.b_2 = lv.a.d(
            this.b(),
            SelectExperienceBottomSheetScreenDestination::class.java,
            ExperienceUiModel::class.java,
        )
        val navController: kv.e_2 = this.g()
        return TorriRixScreen(
            dradeVikResult = dradeVikResult,
            selectCityResult = selectCityResult,
            selectExperienceResult = selectExperienceResult,
            rootNavController = navController,
        )
    }

    /**
     * Returns this same object typed as nv.g_2. No arguments are needed because the route is just
     * the name.
     */
    fun asDestination(): nv.g_2 = this
}
