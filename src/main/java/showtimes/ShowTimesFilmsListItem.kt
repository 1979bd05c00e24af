package showtimes

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import components.AppButton
import components.ButtonShape
import filmlist.FilmListItemLayout
import filmlist.FilmShowTimes
import app.film.Film
import app.navigation.RootNavigationHolder
import resources.R
import commonui.components.VerticalSpacer
import app.theme.Black
import app.theme.CustomTextStyle

/**
 * The subtitle defaults to empty and goes to both the item layout and the showtimes.
 */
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
    FilmListItemLayout(film, viewOnlyMode, subtitle, onItemClicked, showRegionDialog, true) {
        Column {
            // The offer button is only shown for films that have offers
            if (film.hasOffers == true) {
                // hasOffers is nullable, and null counts as no offers, so the button and its
                // spacer are left out.
                AppButton(
                    modifier = Modifier.heightIn(min = 38.dp).padding(horizontal = 20.dp),
                    text = stringResource(R.string.view_offer),
                    leadingIcon = ShowTimesFilmsListItemComposables.FilmsListItemLambda1,
                    trailingIcon = ShowTimesFilmsListItemComposables.FilmsListItemLambda2,
                    textStyle = CustomTextStyle.MediumBold.copy(color = Black),
                    shape = ButtonShape.Circular,
                    onClick = onViewOfferClicked
                )
                // The spacer sits inside the offer branch, so no gap is left above the showtimes
                // when the button is hidden.
                VerticalSpacer(24.dp)
            }
            // Showtimes are always shown, whether or not the film has offers.
            FilmShowTimes(
                film.experiences,
                film.id,
                navController = rootNavController.navController,
                refreshScreen = refreshScreen,
                subtitle = subtitle
            )
        }
    }
}
