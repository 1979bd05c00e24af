/*
 * Navigation route that shows UnderMaintenanceScreen with the given title and subtitle.
 */
package app.undermaintenance

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
fun UnderMaintenanceScreenRoute(
    title: String?,
    subtitle: String?,
    navController: NavController,
) {
    UnderMaintenanceScreen(
        title = title,
        subtitle = subtitle,
    )
}
