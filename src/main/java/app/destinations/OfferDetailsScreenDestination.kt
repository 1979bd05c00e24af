package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.offerdetails.OfferDetailsScreen

object OfferDetailsScreenDestination : Destination<OfferDetailsScreenDestination.NavArgs> {
    override val routeName: String = "offer_details_screen"

    /**
     * Both arguments are path segments, so every route must spell out the Boolean too. Unlike
     * hideBackButton, it has no default.
     */
    override val routeTemplate: String = "$routeName/{offerId}/{shouldNavigateToOfferShowTimes}"

    override val navArguments: List<o3.e_2>
        get() = listOf(o3.f_2.a("offerId") { d(fv.f_2.o) }, o3.f_2.a("shouldNavigateToOfferShowTimes") { d(fv.b_2.o) })

    override fun argsFrom(bundle: Bundle?): NavArgs {
        val offerId = fv.f_2.o.i(bundle, "offerId")
            ?: throw RuntimeException("'offerId' argument is mandatory, but was not present!")
        // A missing flag throws instead of falling back to false.
        val shouldNavigateToOfferShowTimes = fv.b_2.o.i(bundle, "shouldNavigateToOfferShowTimes")
            ?: throw RuntimeException("'shouldNavigateToOfferShowTimes' argument is mandatory, but was not present!")
        return NavArgs(
            offerId = offerId,
            shouldNavigateToOfferShowTimes = shouldNavigateToOfferShowTimes,
        )
    }

    @Composable
    override fun mv.b_2<NavArgs>.Content() {
        val navArgs = f()
        OfferDetailsScreen(navArgs.offerId, navArgs.shouldNavigateToOfferShowTimes, navigator = g())
    }

    /**
     * The value order must follow routeTemplate: offerId first, then the flag.
     */
    fun asRoute(offerId: String, shouldNavigateToOfferShowTimes: Boolean) = nv.j_2.a("$routeName/${fv.f_2.o.n("offerId", offerId)}/${fv.b_2.o.n(shouldNavigateToOfferShowTimes)}")

    data class NavArgs(
        val offerId: String,
        val shouldNavigateToOfferShowTimes: Boolean,
    )
}
