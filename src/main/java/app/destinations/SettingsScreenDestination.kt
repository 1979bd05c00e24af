/*
 * Registers the argument-free settings screen and connects it to CityUIModel results from
 * SelectCityBottomSheetScreenDestination, so a city sent back by that sheet reaches the settings
 * screen.
 */
package app.destinations

import androidx.compose.runtime.Composable
import app.commonui.models.CityUIModel
import app.settings.ui.SettingsScreen
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient

object SettingsScreenDestination: ScreenDestination {
  override val baseRoute = "settings_screen"
  override val route = baseRoute

  @Composable
  override fun DestinationScope<Unit>.Content() {
    // The recipient is typed by the sending destination, so only results from the city sheet are
    // delivered here.
    val cityResultRecipient: ResultRecipient<SelectCityBottomSheetScreenDestination, CityUIModel> =
      resultRecipient<SelectCityBottomSheetScreenDestination, CityUIModel>()
    SettingsScreen(
      navController = destinationsNavigator,
      cityResultRecipient = cityResultRecipient,
    )
  }
}
