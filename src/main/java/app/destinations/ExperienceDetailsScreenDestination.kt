package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import app.experience_details.ExperienceDetailsScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import navtypes.IntNavType
import navtypes.StringNavType
import routes.Route
import routes.routeOf

object ExperienceDetailsScreenDestination : TypedDestination<ExperienceDetailsScreenDestination.NavArgs> {
    override val name: String = "experience_details_screen"
    fun createRoute(
        id: Int, name: String, cityId: Int
    ): Route {
        // Produces a path shaped like name/id/name/cityId. The string value is serialized together
        // with its argument name; the two Ints are not.
        return routeOf(
            "${this.name}/${IntNavType.serializeValue(id)}/${StringNavType.serializeValue("name", name)}/${IntNavType.serializeValue(cityId)}"
        )
    }

    /**
     * A missing argument throws rather than falling back to a default, so a route without all
     * three values fails here.
     */
    override fun parseArguments(bundle: Bundle?): NavArgs {
        return NavArgs(
            IntNavType.get(bundle, "id")
                ?: throw RuntimeException("'id' argument is mandatory, but was not present!"),
            StringNavType.get(bundle, "name")
                ?: throw RuntimeException("'name' argument is mandatory, but was not present!"),
            IntNavType.get(bundle, "cityId")
                ?: throw RuntimeException("'cityId' argument is mandatory, but was not present!")
        )
    }

    /**
     * Placeholder order must match the segments built in createRoute: id, then name, then cityId.
     * Each placeholder name must also match a key read in parseArguments and declared in
     * arguments.
     */
    override val route = "$name/{id}/{name}/{cityId}"

    override val arguments
        get() = listOf(navArgument("id") {
            type = IntNavType
        }, navArgument("name") {
            type = StringNavType
        }, navArgument("cityId") {
            type = IntNavType
        })

    data class NavArgs(
        val id: Int,
        val name: String,
        val cityId: Int
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val navArgs = args
        ExperienceDetailsScreen(
            experienceId = navArgs.id,
            experienceName = navArgs.name,
            cityId = navArgs.cityId,
            dependencyContainer = dependencyContainer
        )
    }
}
