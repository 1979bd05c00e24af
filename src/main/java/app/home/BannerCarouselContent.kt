/*
 * Renders the home banner carousel in a lazy list item, giving HomeBannersComponent a provider
 * that reads the banner state on demand and a click handler tied to navigation, city state and
 * context.
 */
package app.home

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.city2.City
import app.navigation.RootNavigationHolder
import banner2.Banner
import ui.home.banners.HomeBannersComponent

class BannerCarouselContent(
    private val bannerList: State<List<Banner>>,
    private val rootNavigationHolder: RootNavigationHolder,
    private val cityState: State<City?>,
    private val context: Context
) {
    @Composable
    fun renderBanners(scope: LazyItemScope) {
        // Keyed on the State object, so recomposition reuses the same provider and rebuilds it
        // only when a different State is passed in.
        val bannersProvider = remember(bannerList) {
            BannerListProvider(bannerList = bannerList)
        }
        HomeBannersComponent(
            bannersProvider,
            BannerClickHandler(
                rootNavigationHolder,
                cityState,
                context
            )
        )
    }

}
