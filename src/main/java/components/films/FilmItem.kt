/*
 * Draws a tappable film card: a poster with an optional bookmark badge and rating label laid over
 * its top edge, then the title, an optional language line and the genres below it. FilmItem reads
 * the film through a lambda and passes narrower lambdas to the private helpers, so each helper
 * reads only the fields it shows. The selection state chooses one of three looks. Selected adds a
 * 1.5dp outline border and a 12dp outline-coloured shadow, Disabled fades the content to 25%
 * opacity, and any other state uses an 8dp shimmer-coloured shadow.
 */
package components.films

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.film.BookMark
import app.film.Film
import app.film.FilmRate
import app.theme.ThemeDimens.CardDimens
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import coil.compose.SubcomposeAsyncImage
import com.selmeto.commonui.core.utils.TestTagType
import presentation.components.BookMarkItem as showBookMark
import ui.ext.testTag
import ui.ext.joinGenres
import ui.ext.parseColorOrDefault
import utils.withFontScalingDp
import commonui.components.Spacer as SpacerComponent

@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
@Composable
fun FilmItem(
    modifier: Modifier,
    film: () -> Film,
    selectedProvider: String = "",
    selection: SelectionState = SelectionState.Default,
    onClick: () -> Unit,
) {
    // Disabled wins over every other state, and a card counts as selected only when the state is
    // exactly Selected.
    val disabled = selection == SelectionState.Disabled
    val selected = !disabled && selection == SelectionState.Selected
    val shape = RoundedCornerShape(CardDimens.iconPadding)
    // Shadow colour and border both depend only on `selected`, so a disabled card never gets the
    // outline.
    val shadowColor = if (selected) ThemeColors.outlineColor else ThemeColors.shimmerColor
    val borderStroke = if (selected) BorderStroke(1.5.dp, ThemeColors.outlineColor) else null

    // The Surface takes the click and draws the shape, border and shadow, and the test tag it
    // carries includes the selected provider.
    Surface(
        onClick = { onClick() },
        modifier = modifier
            .testTag(selectedProvider, "film", TestTagType.Component)
            .shadow(if (selected) 12.dp else 8.dp,
                shape = shape,
                spotColor = shadowColor),
        shape = shape,
        border = borderStroke,
    ) {
        // Alpha is applied inside the Surface, so a disabled card fades its poster and text while
        // the Surface's own shadow and border are drawn outside that layer.
        FilmCardContainer(Modifier.alpha(if (disabled) 0.25f else 1f)) {
            Column {
                // Box stacks the badge row on top of the poster, so the bookmark and rating sit
                // inside the poster's top area.
                Box {
                    FilmCardImage { film() }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // The weighted slot takes all width the rating label leaves, which pins
                        // the rating to the right end even when no bookmark is shown.
                        Box(
                            modifier = Modifier.weight(1f)
                        ) {
                            FilmCardFilmBookMark { film().bookMark }
                        }
                        FilmCardFilmRate { film().rate }
                    }
                }
                // The text block has a fixed height of 106 passed through withFontScalingDp, so a
                // long title or genre list is clipped or ellipsised instead of stretching the
                // card.
                Column(
                    modifier = Modifier
                        .height(106.withFontScalingDp)
                        .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 12.dp),
                ) {
                    val titleStyle = CustomTextStyle.mediumBold
                    val smallTitleStyle = CustomTextStyle.sp11Bold
                    // The title starts hidden, and both values are remembered, so they survive the
                    // re-layout that the style switch triggers.
                    var isVisible by remember { mutableStateOf(false) }
                    var textStyle by remember { mutableStateOf(titleStyle) }
                    Text(
                        text = film().title,
                        modifier = Modifier.drawWithContent { if (isVisible) drawContent() },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        // A wrapping title is switched once to the smaller style; it is drawn only after its final layout.
                        onTextLayout = { textLayoutResult ->
                            if (textLayoutResult.lineCount > 1 && textStyle != smallTitleStyle) {
                                // Example: a title that wraps to 2 lines in mediumBold hits this
                                // branch and stays undrawn. The next layout in sp11Bold takes the
                                // else branch and is shown, even if it still wraps to 2 or 3
                                // lines. A one-line title is shown at once in mediumBold.
                                textStyle = smallTitleStyle
                            } else {
                                isVisible = true
                            }
                        },
                        style = textStyle,
                    )
                    // The spacer and the language line are both skipped when movieLang is null.
                    film().movieLang?.let {
                        SpacerComponent(4.dp)
                        Text(
                            text = it,
                            overflow = TextOverflow.Ellipsis,
                            style = CustomTextStyle.sp11Regular.copy(
                                color = ThemeColors.descriptionColor
                            )
                        )
                    }
                    SpacerComponent(4.dp)
                    // Genres come from joinGenres and have no line limit, so only the fixed block
                    // height bounds them.
                    Text(
                        text = film().joinGenres(),
                        overflow = TextOverflow.Ellipsis,
                        style = CustomTextStyle.sp11Regular.copy(color = ThemeColors.descriptionColor)
                    )
                }
            }
        }
    }
}

@Composable
private fun FilmCardFilmBookMark(bookMark: () -> BookMark?) {
    // The lambda is called again inside the badge, and the `!!` there relies on this null check.
    if (bookMark() != null) {
        showBookMark(
            bookMark = { bookMark()!! },
            textStyle = CustomTextStyle.sp9Regular
        )
    } else {
        // The empty Box keeps an element in the weighted slot when there is no bookmark.
        Box {}
    }
}

@Composable
private fun FilmCardFilmRate(rate: () -> FilmRate?) {
    // Each `rate()!!` below re-reads the lambda and depends on this check having seen a non-null
    // rate.
    if (rate() != null) {
        Box(
            modifier = Modifier.padding(end = 8.dp)
        ) {
            // Text and background colours come from the rate's colour strings through
            // parseColorOrDefault, and the clip comes before the background so the fill takes the
            // rounded shape.
            Text(
                text = rate()!!.title,
                style = CustomTextStyle.smallRegular.copy(
                    color = rate()!!.fontColor.parseColorOrDefault()
                ),
                modifier = Modifier
                    .clip(RoundedCornerShape(CardDimens.iconPadding))
                    .background(rate()!!.backgroundColor.parseColorOrDefault())
                    .padding(8.dp, 5.dp)
            )
        }
    } else {
        Box {}
    }
}

@Composable
private fun FilmCardImage(film: () -> Film) {
    // The logo painter is loaded here and reused by the error slot.
    val painterLogo = painterResource(R.drawable.logo)
    val currentWidthInDp = LocalConfiguration.current.screenWidthDp
    // The poster keeps a 2:3 aspect ratio and is cropped to fill it. While it loads, a
    // shimmer-coloured box covers it, and on failure the app logo is shown cropped in its place.
    SubcomposeAsyncImage(
        model = film().image,
        contentDescription = film().title,
        modifier = Modifier
            .clip(RoundedCornerShape(CardDimens.iconPadding))
            .aspectRatio(2f / 3f),
        loading = {
            Box(modifier = Modifier.fillMaxSize().background(ThemeColors.shimmerColor))
        },
        error = {
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterLogo,
                contentDescription = film().title,
                contentScale = ContentScale.Crop
            )
        },
        contentScale = ContentScale.Crop,
    )
}

/** The card body under the Surface; [modifier] dims it when the film is disabled. */
@Composable
private fun FilmCardContainer(modifier: Modifier, content: @Composable () -> Unit) {
    Box(modifier = modifier) { content() }
}
