/*
 * Shows selectable films in a two-column grid inside a lazy list, or an error view, loader or
 * empty message instead, depending on a FinderFilmsTabState. It holds no selection state. Each
 * card takes its look from the state's selected ids, and each tap reports the opposite of the
 * current selection through onFilmSelectChange, so the caller rebuilds the state. The test tag
 * prefix is used both for the list's test tag and as each card's selectedProvider.
 */
package finder.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.media.gridItems
import com.google.accompanist.insets.statusBarsPadding
import androidx.compose.ui.res.stringResource
import app.resource.R
import com.selmeto.commonui.core.utils.TestTagType
import components.films.SelectionState
import components.films.FilmItem
import app.film.Film
import presentation.components.EmptyViewComponent
import presentation.components.LoaderViewComponent
import presentation.components.SecondaryErrorViewComponent
import ui.ext.testTag

@Composable
fun FinderFilmsTab(
    state: FinderFilmsTabState,
    testTagPrefix: String = "",
    onFilmSelectChange: (Film, Boolean) -> Unit,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onErrorActionClick: () -> Unit,
) {
    // As in the experiences tab, an error wins over isLoading when both are set.
    when {
        state.error != null -> {
            SecondaryErrorViewComponent(
                modifier = Modifier.fillMaxSize(),
                error = state.error,
                onClick = { onErrorActionClick() }
            )
        }
        state.isLoading -> {
            LoaderViewComponent(
                Modifier.fillMaxSize()
            )
        }
        else -> {
            LazyColumn(
                modifier = Modifier.fillMaxSize()
                    .testTag(
                        screenName = testTagPrefix,
                        componentName = "selectable_films_list",
                        componentType = TestTagType.List
                    )
                    .statusBarsPadding(),
                contentPadding = contentPadding,
                verticalArrangement = if (state.films.isEmpty()) Arrangement.Center else Arrangement.Top
            ) {
                // The empty message is the only item, and the Center arrangement chosen above
                // places it in the middle of the screen instead of at the top.
                if (state.films.isEmpty()) {
                    item {
                        EmptyViewComponent(message = stringResource(R.string.empty_films_message))
                    }
                } else {
                    gridItems(
                        data = state.films,
                        columns = 2,
                        modifier = Modifier.padding(horizontal = 20.dp)
                    ) { film, _ ->
                        val isSelected = state.selectedFilmsIds.any { it == film.id }
                        // The click handler sends !isSelected, so tapping a selected film asks the
                        // caller to deselect it, and tapping an unselected one asks to select it.
                        FilmItem(
                            modifier = Modifier.padding(bottom = 16.dp).fillMaxWidth(),
                            film = { film },
                            selectedProvider = testTagPrefix,
                            selection = when {
                                // A disabled film shows as Disabled even if its id is in
                                // selectedFilmsIds, because this case is checked first.
                                film.filterIsDisabled -> SelectionState.Disabled
                                isSelected -> SelectionState.Selected
                                else -> SelectionState.Default
                            },
                            onClick = { onFilmSelectChange(film, !isSelected) }
                        )
                    }
                }
            }
        }
    }
}
