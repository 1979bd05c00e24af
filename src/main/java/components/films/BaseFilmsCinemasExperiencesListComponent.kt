/*
 * Builds lazy-list sections that show films as expandable rows, each revealing its cinemas with a
 * caller-supplied experience slot under every cinema header. One entry point keeps expansion state
 * inside each list item and reports the expanded index. The other draws expansion and loading from
 * FinderResultFilmState objects owned by the caller and reports the film id on click. Both ask for
 * the next page when the last item is composed and the paginator is not exhausted, loading or
 * failed. Both hand cinema rendering to the private FilmCinemasList.
 */
package components.films

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.R
import app.film.Film
import app.film.FilmCinema
import app.pagination.PaginatorState
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.Spacer
import finder2.ExpandingState
import finder2.FinderResultFilmState

/**
 * Emits one lazy item per film, with expansion held locally by rememberSaveable rather than by the
 * caller.
 */
fun LazyListScope.baseFilmsCinemasExperiencesListComponent(
    filmsList: List<Film>,
    paginationState: PaginatorState,
    navController: NavController,
    onReachLastItem: () -> Unit,
    onExpandItem: ((Int) -> Unit)?,
    screenName: String,
    experienceItem: @Composable (Film, FilmCinema) -> Unit,
) {
    items(
        count = filmsList.size,
    ) { index ->
        val film = filmsList[index]
        // Only the final item meets this, so composing item 19 of a 20-film list is the signal to
        // load more; an empty list composes no items and never asks.
        if (index >= filmsList.lastIndex) {
            // Exhausted, Loading and Error suppress the request, so pagination is asked for at most
            // once per loaded page while idle, and a failed page waits for retry.
            when (paginationState) {
                is PaginatorState.Exhausted -> Unit
                is PaginatorState.Loading -> Unit
                is PaginatorState.Error<*> -> Unit
                else -> onReachLastItem()
            }
        }
        // Expansion state is kept per item and survives recreation
        var expanded by rememberSaveable { mutableStateOf(false) }
        // The cinemas list goes in the trailing content slot, and no divider is drawn after the
        // last film.
        ExpandedLargeFilmItem(
            film = film,
            selected = expanded,
            onItemClicked = {
                expanded = !expanded
                if (expanded) {
                    // Only the collapsed-to-expanded transition is reported, with the list index;
                    // collapsing notifies nobody, and a null callback skips reporting.
                    onExpandItem?.invoke(index)
                }
            },
            showDivider = index != filmsList.lastIndex,
        ) {
            // A film with null cinemas expands to an empty column.
            FilmCinemasList(
                film = film,
                cinemas = film.cinemas ?: emptyList(),
                experienceItem = experienceItem
            )
        }
    }
}

/**
 * Unlike the base variant, expansion lives in each FinderResultFilmState, so a click only reports
 * the film id and the caller must update the state to expand or collapse the row.
 */
fun LazyListScope.lazyFilmsCinemasExperiencesListComponent(
    filmsList: List<FinderResultFilmState>,
    paginationState: PaginatorState,
    onReachLastItem: () -> Unit,
    onExpandItem: (Int) -> Unit,
    screenName: String,
    experienceItem: @Composable (Film, FilmCinema) -> Unit,
) {
    itemsIndexed(filmsList) { index, expandableState ->
        if (index >= filmsList.lastIndex) {
            when (paginationState) {
                is PaginatorState.Exhausted -> {
                    // No more pages — don't call onReachLastItem
                }
                is PaginatorState.Loading -> {
                    // Already loading — don't double-trigger
                }
                is PaginatorState.Error<*> -> {
                    // Failed — wait for retry
                }
                else -> {
                    // Load more
                    onReachLastItem()
                }
            }
        }
        val film = expandableState.film
        // The row is selected only for Expanded and shows a loader only for Loading; any other
        // ExpandingState draws it collapsed without a loader.
        ExpandedLargeFilmItem(
            film = film,
            selected = expandableState.expandingState == ExpandingState.Expanded,
            showLoader = expandableState.expandingState == ExpandingState.Loading,
            onItemClicked = { onExpandItem(expandableState.film.id) },
            showDivider = index != filmsList.lastIndex,
        ) {
            // Cinemas come from the state's filmCinemasList, not from film.cinemas.
            FilmCinemasList(
                film = expandableState.film,
                cinemas = expandableState.filmCinemasList,
                experienceItem = experienceItem
            )
        }
    }
}

/**
 * Stacks one block per cinema: a header row with a cinema icon and the cinema name, then the
 * caller's experience content.
 */
@Composable
private fun FilmCinemasList(
    film: Film,
    cinemas: List<FilmCinema>,
    experienceItem: @Composable (Film, FilmCinema) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Cinemas render in list order, and an empty list leaves the column empty.
        cinemas.map { cinema ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier
                        .padding(
                            horizontal = 16.dp,
                            vertical = 8.dp
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_cinema),
                        contentDescription = stringResource(R.string.content_description_drawable_image)
                    )
                    Spacer(8.dp)
                    Text(
                        cinema.name,
                        style = CustomTextStyle.body.copy(color = ThemeColors.dividerColor),
                    )
                }
                // Placed below the header so each cinema's experiences sit under its name.
                experienceItem(film, cinema)

            }
        }
    }
}
