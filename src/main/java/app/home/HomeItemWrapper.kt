/*
 * Places SelectCityComponentWrapper into a lazy list item and forwards the city state, title and
 * navigation holder to it unchanged.
 */
package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.city2.City
import app.navigation.RootNavigationHolder

class HomeItemWrapper(
    private val cityState: State<City?>,
    private val title: String,
    private val rootNavigationHolder: RootNavigationHolder
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {

        SelectCityComponentWrapper(
            cityState,
            title,
            rootNavigationHolder
        )
    }

}
