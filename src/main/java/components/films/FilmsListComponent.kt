/*
 * Shows a scrollable list of films drawn from a paginating view model and loads more pages as the
 * user scrolls. The composable reads the view model's load state and film list as Compose state
 * and pushes the current filters to the view model whenever they change. The list builder lays the
 * films out with `gridItems` and asks for the next page when the last film is shown. It ends with
 * a footer item that shows a retryable error or a loading indicator, depending on the pagination
 * state.
 */
package components.films

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.destinations.FilmDetailsDestination
import app.film.Film
import app.film.FilmStatus
import app.media.gridItems
import app.pagination.PaginatorState
import com.google.accompanist.insets.statusBarsPadding
import commonui.components.LoadingIndicator
import commonui.components.StepSize
import com.selmeto.commonui.core.utils.TestTagType
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import ui.ext.testTag
import ui.ext.toSnakeCase

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun FilmsListComponent(
    filmsViewModel: FilmsListViewModel2,
    filmsListingType: FilmStatus,
    cityId: Int,
    cinemaIds: (() -> List<Int>)? = null,
    experienceIds: (() -> List<Int>)? = null,
    enabled: Boolean = true,
    navController: () -> NavController,
    screenName: String = "",
) {
    val loadState by filmsViewModel.loadState.collectAsState()
    val films by filmsViewModel.films.collectAsState()

    // The effect is keyed on the `cinemaIds` and `experienceIds` lambda objects, not on the lists
    // they return. A new list from the same lambda instance does not re-run `updateFilters`, but a
    // new lambda instance does.
    LaunchedEffect(filmsListingType, cityId, cinemaIds, experienceIds) {
        filmsViewModel.updateFilters(filmsListingType, cityId, cinemaIds?.invoke(), experienceIds?.invoke())
    }

    Scaffold {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .testTag(screenName, "films_${filmsListingType.name.toSnakeCase()}", TestTagType.List)
                .statusBarsPadding(),
            verticalArrangement = if (!enabled || films.isNotEmpty()) Arrangement.Top else Arrangement.Center,
            userScrollEnabled = enabled,
        ) { filmsLazyListComponent(navController = navController(), filmsViewModel = filmsViewModel, cinemaIds = cinemaIds?.invoke(), screenName = screenName, state = loadState, films = films) }
    }
}

fun LazyListScope.filmsLazyListComponent(
    filmsViewModel: FilmsListViewModel2,
    cinemaIds: List<Int>?,
    navController: NavController,
    screenName: String,
    state: PaginatorState,
    films: List<Film>,
) {
    gridItems(films, 2, Modifier.padding(horizontal = 20.dp)) { item, index ->
        // Request the next page once the last film is shown, unless loading, finished or failed
        if (index >= films.size - 1 &&
            state !is PaginatorState.Loading &&
            state !is PaginatorState.Exhausted &&
            state !is PaginatorState.Error<*>
        ) filmsViewModel.loadNextPage()
        FilmItem(
            modifier =
                Modifier
                    .padding(bottom = 16.dp)
                    .fillMaxWidth(),
            film = { item },
            selectedProvider = screenName,
            onClick = {
                navController.navigate(FilmDetailsDestination.buildRoute(item.id, (cinemaIds ?: emptyList()).toIntArray()).route)
            },
        )
    }

    // The trailing footer item follows the films and reflects only the pagination state. Any state
    // other than `Error` or `Loading` adds an empty item.
    item {
        when (state) {
            is PaginatorState.Error<*> -> {
                // The retry action calls `loadNextPage` directly, bypassing the last-item check
                // used while scrolling.
                ErrorViewComponent(
                    Modifier.padding(start = 32.dp, top = 16.dp, end = 32.dp, bottom = 64.dp),
                    state.error,
                ) { filmsViewModel.loadNextPage() }
            }

            PaginatorState.Loading -> {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // With no films yet, a full-size loader view fills the footer. Once some films
                    // exist, a smaller indicator of the same height is shown beneath them instead.
                    if (films.isEmpty())
                        LoaderViewComponent(modifier = Modifier.height(220.dp).padding(bottom = 32.dp)) else
                        Box(
                            modifier = Modifier.height(220.dp).padding(bottom = 32.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            LoadingIndicator(42.dp, color = MaterialTheme.colors.secondary, stepSize = StepSize.Large)
                        }
                }
            }

            else -> Unit
        }
    }
}
