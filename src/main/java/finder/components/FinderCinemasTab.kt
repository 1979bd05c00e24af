/*
 * Shows the finder's cinema list, or an error or loading view in its place, and turns each row's
 * toggle into a callback that carries the cinema. Selection lives in state.selectedCinemasIds,
 * which this screen reads but never changes.
 */
package finder.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.film.FilmCinema
import presentation.components.LoaderViewComponent
import presentation.components.SecondaryErrorViewComponent

@Composable
internal fun FinderCinemasTab(
    state: FinderCinemasTabState,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(20.dp),
    onErrorActionClick: () -> Unit,
    onCinemaSelectChange: (FilmCinema, Boolean) -> Unit,
) {
    // The order of the branches sets priority: a non-null error is shown even while isLoading is
    // true, and the list appears only when neither applies.
    when {
        state.error != null -> {
            SecondaryErrorViewComponent(
                modifier = Modifier.fillMaxSize(),
                error = state.error,
                onClick = { onErrorActionClick() }
            )
        }

        state.isLoading -> {
            LoaderViewComponent(modifier = Modifier.fillMaxSize())
        }

        else -> {
            val cinemas = state.cinemas

            LazyColumn(
                modifier = modifier.fillMaxHeight(),
                contentPadding = contentPadding,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Rows are built by index over state.cinemas. A row is checked when its id is in
                // selectedCinemasIds, and tapping an unchecked row calls
                // onCinemaSelectChange(cinema, true).
                items(cinemas.size) {
                    cinemas[it].let { cinema ->
                        FinderCinemaItem(
                            cinema = cinema,
                            selected = cinema.id in state.selectedCinemasIds,
                            onSelect = { selected ->
                                onCinemaSelectChange(cinema, selected)
                            }
                        )
                    }
                }
            }
        }
    }
}
