/*
 * Binds a route to the NowShowingFilmsScreen composable; the route carries a required city id in
 * the path and two optional int-array arguments in the query. asRoute and invoke serialize the
 * values into a Direction, and the navigation host matches it against route. argsFrom decodes the
 * Bundle back into NavArgs, and Content forwards the three values to the screen. A missing array
 * stays null all the way through rather than being replaced by an empty one.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.nowshowing.NowShowingFilmsScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.array.DestinationsIntArrayNavType
import com.ramcosta.composedestinations.spec.Direction
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

object NowShowingFilmsScreenDestination : TypedDestination<NowShowingFilmsScreenDestination.NavArgs> {
    override val baseRoute: String = "now_showing_films_screen"

    /**
     * cityId is a path segment, so a route without it cannot match; the arrays are nullable query
     * parameters, so either may be left out.
     */
    override val route: String = "$baseRoute/{cityId}?cinemaIds={cinemaIds}&experienceIds={experienceIds}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("cityId") { type = DestinationsIntNavType }, navArgument("cinemaIds") { type = DestinationsIntArrayNavType; nullable = true }, navArgument("experienceIds") { type = DestinationsIntArrayNavType; nullable = true })

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // Only cityId is null-checked, so a missing cityId throws. The arrays are read without a
        // check, so an absent one becomes null in NavArgs.
        val cityId = DestinationsIntNavType.safeGet(bundle, "cityId")
            ?: throw RuntimeException("'cityId' argument is mandatory, but was not present!")
        return NavArgs(
            cityId = cityId,
            cinemaIds = DestinationsIntArrayNavType.safeGet(bundle, "cinemaIds") as IntArray?,
            experienceIds = DestinationsIntArrayNavType.safeGet(bundle, "experienceIds") as IntArray?,
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val navArgs = navArgs
        NowShowingFilmsScreen(navController, navController, navArgs.cityId, navArgs.cinemaIds, navArgs.experienceIds)
    }

    /**
     * Each value goes through the serializeValue of its nav type, the same type argsFrom decodes
     * with. Both query keys are always written, even when an array is null.
     */
    fun asRoute(cityId: Int, cinemaIds: IntArray?, experienceIds: IntArray?) = Direction("$baseRoute/${DestinationsIntNavType.serializeValue(cityId)}?cinemaIds=${DestinationsIntArrayNavType.serializeValue(cinemaIds)}&experienceIds=${DestinationsIntArrayNavType.serializeValue(experienceIds)}")

    override fun invoke(navArgs: NavArgs): Direction = asRoute(navArgs.cityId, navArgs.cinemaIds, navArgs.experienceIds)

    /**
     * The IntArray fields use identity equality in the generated equals and hashCode. Two NavArgs
     * holding equal contents in separate arrays therefore compare unequal.
     */
    data class NavArgs(
        val cityId: Int,
        val cinemaIds: IntArray?,
        val experienceIds: IntArray?,
    )
}
