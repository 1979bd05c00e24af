/*
 * Renders one film of the showtimes list as an expanded large film item. Its body is a column with
 * an optional view-offer banner followed by the film's experiences. The banner takes its animated
 * icon and trailing image from ShowTimesFilmsListItemComposables and calls onViewOfferClicked when
 * tapped. Taps on the item itself go to onItemClicked. The experiences list receives the root nav
 * controller and the refreshScreen callback.
 */
package showtimes

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import components.films.DefaultFilmExperiencesListComponent
import components.films.ExpandedLargeFilmItem
import presentation.components.BannerStyle
import presentation.components.OfferBannerComponent
import app.film.Film
import app.navigation.RootNavigationHolder
import resources.R
import commonui.components.VerticalSpacer
import app.theme.Black
import app.theme.CustomTextStyle

@Composable
fun FilmsListItem(
    film: Film,
    viewOnlyMode: Boolean,
    subtitle: String = "",
    rootNavController: RootNavigationHolder,
    showRegionDialog: Boolean,
    refreshScreen: () -> Unit,
    onViewOfferClicked: () -> Unit,
    onItemClicked: () -> Unit
) {
    // Arguments are positional, so their order must match ExpandedLargeFilmItem's parameters, and
    // the trailing lambda supplies the item's body.
    ExpandedLargeFilmItem(film, viewOnlyMode, subtitle, onItemClicked, showRegionDialog, true) {
        Column {
            // The offer button is only shown for films that have offers
            if (film.hasOffer == true) {
                // hasOffer is nullable, and null counts as no offers, so the button and its
                // spacer are left out.
                OfferBannerComponent(
                    modifier = Modifier.heightIn(min = 38.dp).padding(horizontal = 20.dp),
                    title = stringResource(R.string.view_offer),
                    icon = ShowTimesFilmsListItemComposables.FilmsListItemLambda1,
                    trailing = ShowTimesFilmsListItemComposables.FilmsListItemLambda2,
                    titleStyle = CustomTextStyle.mediumBold.copy(color = Black),
                    shape = BannerStyle.Circular,
                    onClick = onViewOfferClicked
                )
                // The 24 dp gap separates the banner from the experiences below and is added only
                // together with the banner.
                VerticalSpacer(24.dp)
            }
            // When experiences is null, orEmpty passes an empty list instead, and the same
            // subtitle shown on the film item doubles as this list's label.
            DefaultFilmExperiencesListComponent(
                film.rate,
                film.experiences.orEmpty(),
                rootNavController = rootNavController.navController,
                refreshScreen = refreshScreen,
                label = subtitle
            )
        }
    }
}
