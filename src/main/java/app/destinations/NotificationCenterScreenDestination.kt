/*
 * Registers the argument-free notification center screen. It gives the screen a back navigator
 * typed to NotificationUIModel, so the screen can send such a model back to the destination that
 * opened it.
 */
package app.destinations

import androidx.compose.runtime.Composable
import app.commonui.models.NotificationUIModel
import app.notificationcenter.NotificationCenterScreen
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction

object NotificationCenterScreenDestination : ScreenDestination {
    override val baseRoute: String = "notification_center_screen"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val resultNavigator: ResultBackNavigator<NotificationUIModel> =
            resultBackNavigator<NotificationUIModel>()
        NotificationCenterScreen(
            navigator = destinationsNavigator,
            resultReceiver = resultNavigator,
        )
    }

    /**
     * Returns the object itself, which works because ScreenDestination extends
     * DirectionDestinationSpec and so every such object is already a Direction.
     */
    fun asRoute(): Direction = this
}
