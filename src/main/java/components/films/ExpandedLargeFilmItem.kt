/*
 * Draws one tappable film row with a poster, title, genres, runtime and rate, an optional offer
 * banner, and a trailing selection icon or spinner. Below the row, caller-supplied content expands
 * while the item is selected, followed by an optional divider. The caller owns the selection
 * state: the row only reports taps through onItemClicked and shows the selected flag it is given.
 * The icon and the expansion change only when the caller passes a new value.
 */
package components.films

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.film.Film
import coil.compose.SubcomposeAsyncImage
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.theme.ThemeDimens
import app.theme.customScaledSp
import commonui.components.LoadingIndicator
import commonui.components.StepSize
import commonui.components.horizontalSpacer
import commonui.components.verticalSpacer
import com.selmeto.commonui.core.utils.TestTagType
import com.selmeto.presentation.common.FilmRunTimeAndRateComponent
import presentation.components.BannerStyle
import presentation.components.OfferBannerComponent
import ui.ext.joinGenres
import ui.ext.testTag

/**
 * The trailing parameter content is composed only while selected is true, so it may hold details
 * that are costly to build.
 */
@Composable
fun ExpandedLargeFilmItem(
    film: Film,
    selected: Boolean,
    testTag: String = "",
    onItemClicked: () -> Unit,
    showDivider: Boolean,
    showOfferBanner: Boolean = false,
    showLoader: Boolean = false,
    content: @Composable () -> Unit
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .pointerInput(Unit) {
                    // The tap detector comes before padding in the modifier chain, so the padded
                    // area also responds to taps.
                    detectTapGestures { onItemClicked() }
                }
                .padding(horizontal = 20.dp, vertical = 16.dp)
                .testTag(testTag, "show_times_films_list_item", TestTagType.Component),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shown instead of the poster when it fails to load
            val placeholder = painterResource(ResourceIdsMain.filmPlaceholder)
            // Nothing is drawn while the poster loads, and a failed load shows the cropped
            // placeholder. Height is fixed and aspectRatio derives the width, so a 120dp height
            // gives an 80dp wide poster.
            SubcomposeAsyncImage(
                model = film.image,
                contentDescription = film.title,
                modifier = Modifier
                    .clip(shape = RoundedCornerShape(ThemeDimens.CardDimens.labelSpacing))
                    .height(ThemeDimens.CardDimens.cardWidth)
                    .aspectRatio(2f / 3f),
                loading = {},
                error = {
                    Image(
                        painter = placeholder,
                        contentDescription = film.title,
                        modifier = Modifier
                            .fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                },
                contentScale = ContentScale.Crop,
            )
            horizontalSpacer(16.dp)
            // weight(1f) gives this column the width left after the poster, the spacers and the
            // 24dp trailing slot. Long text is then cut off with an ellipsis instead of pushing
            // the icon out of the row.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // The title may wrap to three lines and the genres to two, which keeps the row
                // height bounded.
                Text(
                    text = film.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = CustomTextStyle.sp18LargeBold.copy(
                        lineHeight = 24.customScaledSp()
                    )
                )
                verticalSpacer(4.dp)
                Text(
                    text = film.joinGenres(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = CustomTextStyle.mediumRegular
                        .copy(color = ThemeColors.descriptionColor)
                )
                verticalSpacer(8.dp)
                FilmRunTimeAndRateComponent(film = film, color = ThemeColors.descriptionColor)
                // The banner needs both the caller's flag and the film's own offer flag. A null
                // hasOffer fails the == true check, so it counts as no offer.
                if (showOfferBanner && film.hasOffer == true) {
                    verticalSpacer(8.dp)
                    val freeBooking = stringResource(ResourceIds.offerBannerTitle)
                    OfferBannerComponent(
                        title = freeBooking,
                        modifier = Modifier.width(126.dp),
                        icon = {},
                        titleStyle = CustomTextStyle.sp11Regular
                            .copy(color = ThemeColors.outlineColor),
                        shape = BannerStyle.Circular
                    )
                }
            }
            horizontalSpacer(8.dp)
            // The loader takes the icon's place at the same 24dp size, so switching between them
            // does not shift the text column.
            if (showLoader) {
                LoadingIndicator(
                    size = 24.dp,
                    color = ThemeColors.outlineColor,
                    stepSize = StepSize.Small
                )
            } else {
                Icon(
                    painter = painterResource(
                        if (selected) ResourceIdsMain.selectedIcon else ResourceIdsMain.unselectedIcon
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                )
            }
        }
        // The content sits below the clickable row, so taps inside it do not trigger
        // onItemClicked. It animates in and out when selected changes.
        AnimatedVisibility(visible = selected) {
            content()
        }

        // The divider comes after the expanded content, so it separates whole items, not just the
        // rows.
        if (showDivider) Divider()
    }
}
