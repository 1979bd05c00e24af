/*
 * Defines the experience details screen as a navigation destination whose route carries three path
 * arguments: id, name and cityId. createRoute turns the three values into a Direction that fills
 * the placeholders of route in the same order. argsFrom reads them back from the Bundle by the
 * names declared in arguments, and Content passes them to ExperienceDetailsScreen. invoke rebuilds
 * the same Direction from a NavArgs, so route, arguments and createRoute must keep the same names
 * and segment order.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import app.experience_details.ExperienceDetailsScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.spec.Direction

object ExperienceDetailsScreenDestination : TypedDestination<ExperienceDetailsScreenDestination.NavArgs> {
    override val baseRoute: String = "experience_details_screen"
    fun createRoute(
        id: Int, name: String, cityId: Int
    ): Direction {
        // Example: id 5 and cityId 3 give experience_details_screen/5/<serialized name>/3. The
        // string is serialized together with its argument name "name".
        return Direction(
            "${this.baseRoute}/${DestinationsIntNavType.serializeValue(id)}/${DestinationsStringNavType.serializeValue("name", name)}/${DestinationsIntNavType.serializeValue(cityId)}"
        )
    }

    /**
     * Each argument is mandatory. A missing one throws rather than falling back to a default, so a
     * route without all three values fails as soon as it is read.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            DestinationsIntNavType.safeGet(bundle, "id")
                ?: throw RuntimeException("'id' argument is mandatory, but was not present!"),
            DestinationsStringNavType.safeGet(bundle, "name")
                ?: throw RuntimeException("'name' argument is mandatory, but was not present!"),
            DestinationsIntNavType.safeGet(bundle, "cityId")
                ?: throw RuntimeException("'cityId' argument is mandatory, but was not present!")
        )
    }

    override val route = "$baseRoute/{id}/{name}/{cityId}"

    override val arguments
        get() = listOf(navArgument("id") {
            type = DestinationsIntNavType
        }, navArgument("name") {
            type = DestinationsStringNavType
        }, navArgument("cityId") {
            type = DestinationsIntNavType
        })

    override fun invoke(navArgs: NavArgs): Direction = createRoute(navArgs.id, navArgs.name, navArgs.cityId)

    data class NavArgs(
        val id: Int,
        val name: String,
        val cityId: Int
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val navArgs = navArgs
        ExperienceDetailsScreen(
            experienceId = navArgs.id,
            name = navArgs.name,
            cityId = navArgs.cityId,
            navController = destinationsNavigator
        )
    }
}
