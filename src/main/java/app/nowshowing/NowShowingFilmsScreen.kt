/*
 * Shows the films currently showing for a city inside a scaffold with a white top bar whose back
 * action goes up in the inner navigation stack. The list itself comes from FilmsListComponent,
 * backed by a Koin-provided view model, while the root controller is handed over for navigation
 * beyond this screen.
 */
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
import components.films.FilmsListComponent
import org.koin.androidx.compose.koinViewModel
import presentation.components.TextOnlyTopAppBarComponent

@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun NowShowingFilmsScreen(
    navController: NavController,
    rootNavController: NavController,
    cityId: Int,
    cinemaIds: IntArray?,
    experienceIds: IntArray?
) {
    Scaffold(
        topBar = {
            Box(
                modifier = Modifier.background(Color.White)
            ){
                TextOnlyTopAppBarComponent(
                    title = stringResource(ResourceIds.nowShowingTitle),
                    onBackClick = { navController.navigateUp() }
                )
            }

        },
        ) {
        // Applying the scaffold's content padding keeps the list clear of the top bar.
        Box(
            modifier = Modifier.padding(it)
        ){
            // koinViewModel resolves the instance from the nearest ViewModelStoreOwner, so the
            // same view model is reused across recompositions.
            val NowShowingViewModel: DefaultFilmsListViewModel = koinViewModel()
            // Filters are passed as lambdas, and a null array becomes an empty list, so no cinema
            // or experience filter is given when the screen arrives without them.
            FilmsListComponent(
                NowShowingViewModel,
                FilmStatus.ShowingNow,
                cityId = cityId,
                cinemaIds = { cinemaIds?.toList() ?: emptyList() },
                experienceIds = { experienceIds?.toList() ?: emptyList() },
                navController = { rootNavController },
                screenName = "now_showing"
            )
        }
    }
}
