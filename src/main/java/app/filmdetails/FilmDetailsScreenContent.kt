/*
 * Composable entry point for the film details screen that takes the whole screen context in one
 * call: the UI state, the close, share and refresh callbacks, the view model, the film, the scroll
 * state, the navigation objects, the sheet and dialog state, the expanded and shown id sets, and
 * the rating and showtimes state. It reads none of these values itself.
 */
package app.filmdetails

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.account.AccountState
import app.film.Film
import app.model.DetailsLayout
import app.model.DetailsSection
import app.rating.RatingUiState
import app.showtimes.ShowtimesFilter
import app.showtimes.ShowtimesState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlin.jvm.internal.j0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

@Composable
internal fun FilmDetailsScreenContent(
    uiState: State<FilmDetailsUiState>,
    onClose: () -> Unit,
    onShare: () -> Unit,
    viewModel: FilmDetailsViewModel,
    film: MutableState<Film>,
    holder: j0_2,
    scrollState: ScrollState,
    tag: String,
    navigator: DestinationsNavigator,
    selectedIndex: Int,
    onRefresh: () -> Unit,
    accountState: State<AccountState>,
    controller: j1.d_2,
    openSheet: () -> Job,
    scrollToFirstItem: () -> Job,
    expandedIds: MutableSet<Int>,
    shownIds: MutableSet<Int>,
    sheet: State<FilmDetailsSheet>,
    positions: IntArray,
    action: State<FilmDetailsAction>,
    layout: State<DetailsLayout>,
    visibleIndex: Int,
    sections: State<List<DetailsSection>>,
    offsets: Map<Int, Int>,
    coroutineScope: CoroutineScope,
    navigationHost: androidx.navigation.NavController,
    dialog: State<FilmDetailsDialog>,
    targetIndex: Int,
    ratingState: State<RatingUiState>,
    showtimesState: State<ShowtimesState>,
    showtimesFilter: State<ShowtimesFilter>,
    context: Context
) {
    // Arguments are passed by position, so their order must match FilmDetailsScreenBody's
    // parameter order exactly, and a reordered pair of same-typed arguments, such as the three Int
    // indices, would still compile. The mutable sets and the array are passed as the same objects,
    // so changes made in the body are seen by the caller.
    FilmDetailsScreenBody(
        uiState,
        onClose,
        onShare,
        viewModel,
        film,
        holder,
        scrollState,
        tag,
        navigator,
        selectedIndex,
        onRefresh,
        accountState,
        controller,
        openSheet,
        scrollToFirstItem,
        expandedIds,
        shownIds,
        sheet,
        positions,
        action,
        layout,
        visibleIndex,
        sections,
        offsets,
        coroutineScope,
        navigationHost,
        dialog,
        targetIndex,
        ratingState,
        showtimesState,
        showtimesFilter,
        context
    )
}
