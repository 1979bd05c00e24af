package app.nowshowing

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.film.FilmStatus
import app.resource.ResourceIds
import components.films.DefaultFilmsListViewModel
import components.films.filmsListComponent
import org.koin.androidx.compose.koinViewModel
import presentation.components.TopAppBarComponents

@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun NowShowingFilmsScreen(
    navController: NavController,
    rootNavController: NavController,
    pageSize: Int,
    genreIds: IntArray?,
    filterIds: IntArray?
) {
    Scaffold(
        topBar = {
            Box(
                modifier = Modifier.background(Color.White)
            ){
                TopAppBarComponents.TextOnlyTopAppBarComponent(
                    title = stringResource(ResourceIds.nowShowingTitle),
                    onBackClick = { navController.navigateUp() }
                )
            }

        },
        ) {
        Box(
            modifier = Modifier.padding(it)
        ){
            // Resolved through Koin from the current ViewModelStoreOwner, so the list keeps its
            // state across recompositions.
            val NowShowingViewModel: DefaultFilmsListViewModel = koinViewModel()
            filmsListComponent(
                NowShowingViewModel,
                FilmStatus.ShowingNow,
                pageSize = pageSize,
                getGenreIds = { genreIds?.toList() },
                getFilterIds = { filterIds?.toList() },
                isForLoggedUser = true,
                getRootNavController = { rootNavController },
                analyticsParentTag = "now_showing"
            )
        }
    }
}
