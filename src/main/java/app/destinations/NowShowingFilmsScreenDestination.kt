package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.nowshowing.NowShowingFilmsScreen

/**
 * cityId is a path segment and so always present. cinemaIds and experienceIds sit in the query
 * string, so routes may omit them and NavArgs then holds null.
 */
object NowShowingFilmsScreenDestination : Destination<NowShowingFilmsScreenDestination.NavArgs> {
    override val routeName: String = "now_showing_films_screen"

    override val routeTemplate: String = "$routeName/{cityId}?cinemaIds={cinemaIds}&experienceIds={experienceIds}"

    override val navArguments: List<o3.e_2>
        get() = listOf(o3.f_2.a("cityId") { d(fv.d_2.o) }, o3.f_2.a("cinemaIds") { d(gv.a.o); c(true) }, o3.f_2.a("experienceIds") { d(gv.a.o); c(true) })

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing cityId throws instead of defaulting, because NavArgs.cityId cannot be null.
        val cityId = fv.d_2.o.i(bundle, "cityId")
            ?: throw RuntimeException("'cityId' argument is mandatory, but was not present!")
        return NavArgs(
            cityId = cityId,
            cinemaIds = gv.a.o.i(bundle, "cinemaIds") as IntArray?,
            experienceIds = gv.a.o.i(bundle, "experienceIds") as IntArray?,
        )
    }

    @Composable
    override fun mv.b_2<NavArgs>.Content() {
        val navArgs = f()
        NowShowingFilmsScreen(g(), c(), navArgs.cityId, navArgs.cinemaIds, navArgs.experienceIds)
    }

    fun asRoute(cityId: Int, cinemaIds: IntArray?, experienceIds: IntArray?) = nv.j_2.a("$routeName/${fv.d_2.o.n(cityId)}?cinemaIds=${gv.a.o.m(cinemaIds)}&experienceIds=${gv.a.o.m(experienceIds)}")

    /**
     * Data-class equality compares the IntArray fields by reference, so two NavArgs with equal ids
     * can still be unequal.
     */
    data class NavArgs(
        val cityId: Int,
        val cinemaIds: IntArray?,
        val experienceIds: IntArray?,
    )
}
