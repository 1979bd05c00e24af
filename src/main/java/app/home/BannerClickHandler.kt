/*
 * Turns a tapped banner into an action chosen by its bannerable type: film banners open film
 * details, offer banners open offer details, and external-link banners open their URL through
 * ExperienceState. Both in-app routes need getSelectedCity to return a city; any other type, or a
 * banner missing the id or URL it needs, does nothing.
 */
package app.home

import android.content.Context
import androidx.compose.runtime.State
import app.city2.City
import app.navigation.RootNavigationHolder
import banner2.Banner
import banner2.BannerableType
import app.destinations.FilmDetailsDestination
import app.destinations.OfferDetailsScreenDestination
import app.media.ExperienceState

class BannerClickHandler(
    private val rootNavigationHolder: RootNavigationHolder,
    private val cityState: State<City?>,
    private val context: Context
) : Function1<Banner, Unit> {
    override fun invoke(banner: Banner) {
        when (banner.bannerableType) {
            BannerableType.Film -> {
                // The film id arrives as a string and must parse as an Int; for example "42"
                // navigates with filmId 42 and an empty filter array, while "abc" or null skips
                // navigation.
                if (banner.bannerableId?.toIntOrNull() != null && getSelectedCity(cityState) != null) {
                    rootNavigationHolder
                        .destinationsNavigator
                        .navigate(
                            FilmDetailsDestination.buildRoute(
                                filmId = banner.bannerableId?.toIntOrNull()!!,
                                filters = intArrayOf()
                            ).route
                        )
                }
            }
            BannerableType.Offer -> {
                // Offer ids are passed on as strings without parsing, and every offer tap passes
                // true as the second argument of asRoute.
                if (banner.bannerableId != null && getSelectedCity(cityState) != null) {
                    rootNavigationHolder
                        .destinationsNavigator
                        .navigate(
                            OfferDetailsScreenDestination
                                .asRoute(
                                    banner.bannerableId!!,
                                    true
                                )
                                .route
                        )
                }
            }
            // No city check on this branch: the link opens whenever the banner carries a non-null
            // url.
            BannerableType.ExternalLink -> {
                banner.url?.let {
                    ExperienceState.openLink(
                        context,
                        it
                    )
                }
            }
            else -> {}
        }
    }

}
