/*
 * Renders the cinema multi-selection block as a padded lazy list item. DradeVikComponent receives
 * the fixed cinema list, a provider that reads the current selection from state, and a
 * MultiSelectionAction that loads cinemas or opens the selection sheet, all in multi-selection
 * mode under the given title.
 */
package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cinema.Cinema
import app.enums.SelectionMode
import app.navigation.RootNavigationHolder
import cinemas.DradeVikComponent

class MultiSelectionListContent(
    private val cinemaListState: State<List<Cinema>>,
    private val title: String,
    private val cinemas: List<Cinema>,
    private val homeViewModel: HomeViewModel,
    private val rootNavigationHolder: RootNavigationHolder
) {
    @Composable
    fun renderMultiSelection(scope: LazyItemScope) {
        Box(
            modifier = Modifier.padding(16.dp)
        ) {
            // Remembered per State object so recomposition reuses the provider; it reads the state
            // each time it is invoked instead of capturing a snapshot of the list.
            val listStateProvider = remember(cinemaListState) {
                ListStateProvider(
                    cinemaListState = cinemaListState
                )
            }
            DradeVikComponent(
                StaticListProvider(cinemas),
                listStateProvider,
                MultiSelectionAction(
                    cinemas,
                    homeViewModel,
                    rootNavigationHolder,
                    cinemaListState
                ),
                dradeVikMode = SelectionMode.MultiSelection, text = title
            )
        }
    }
}
