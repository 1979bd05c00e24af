/*
 * Returns the banner list from the given State, through getCinemaList, each time it is invoked.
 */
package app.home

import androidx.compose.runtime.State
import banner2.Banner

class BannerListProvider(
    private val bannerList: State<List<Banner>>
) : Function0<List<Banner>> {
    override fun invoke(): List<Banner> {
        return getCinemaList(bannerList)
    }
}
