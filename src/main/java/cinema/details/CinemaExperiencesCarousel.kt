/*
 * Shows a titled, horizontally paged carousel of experiences, one card per page, with a page
 * indicator underneath when there is more than one. CinemaExperiencesCarousel owns the pager state
 * and builds a CinemaExperienceItem for each page, passing down the navigator and cityId. Each
 * card shows the cover image cropped to 16:9, with a round button over its bottom edge. Tapping
 * the button navigates to the experience details destination for that experience in the given
 * city.
 */
package cinema.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.destinations.ExperienceDetailsScreenDestination
import app.experience.model.Experience
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.theme.ThemeDimens2
import coil.compose.AsyncImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.selmeto.commonui.core.utils.TestTagType
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import presentation.components.PagerIndicator
import commonui.components.VerticalSpacer
import ui.ext.testTag

/**
 * Card for a single experience. The Surface shape and the image clip use the same
 * ThemeDimens2.spacingLarge value, so the image corners follow the card's.
 */
@Composable
fun CinemaExperienceItem(
    navController: DestinationsNavigator,
    cityId: Int,
    experience: Experience
) {
    Surface(
        shape = ThemeDimens2.spacingLarge,
        elevation = 0.dp,
    ) {
        // BottomCenter alignment lays the 64dp row over the lower strip of the image rather than
        // below it. The Box height comes from the image, so a card 360dp wide is 202.5dp tall.
        Box(
            contentAlignment = Alignment.BottomCenter
        ) {
            // The placeholder drawable is shown while loading, when loading fails and when cover
            // is null.
            AsyncImage(
                model = experience.cover,
                contentDescription = stringResource(R.string.experience_image),
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(ThemeDimens2.spacingLarge),
                placeholder = painterResource(R.drawable.placeholder_image),
                error = painterResource(R.drawable.placeholder_image),
                fallback = painterResource(R.drawable.placeholder_image),
                contentScale = ContentScale.Crop,
            )
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(64.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted spacer takes all free width and pushes the button to the row's end.
                Spacer(modifier = Modifier.weight(1f))
                // The background is drawn with CircleShape itself. Placing clip before clickable
                // also bounds the click ripple to the circle.
                Box(
                    modifier = Modifier
                        .background(Color.Red, CircleShape)
                        .clip(CircleShape)
                        .size(42.dp)
                        .clickable {
                            // The route passes this carousel's cityId along with the
                            // experience's own id and name.
                            navController.navigate(
                                ExperienceDetailsScreenDestination.createRoute(
                                    id = experience.id,
                                    name = experience.name,
                                    cityId = cityId
                                )
                            )
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_experience_open),
                        contentDescription = stringResource(R.string.experience_open),
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun CinemaExperiencesCarousel(
    navController: DestinationsNavigator,
    experiences: List<Experience>,
    cityId: Int,
    tagPrefix: String = ""
) {
    // Kept across recompositions and read below for the indicator's page count and current page.
    val pagerState = rememberPagerState()

    // The test tag combines tagPrefix with "experiences" as a list-type tag.
    Column(
        modifier = Modifier.testTag(
            tagPrefix,
            "experiences",
            TestTagType.List
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.experiences_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            textAlign = TextAlign.Start,
            style = CustomTextStyle.getLargeBold().copy(color = ThemeColors.titleColor)
        )
        VerticalSpacer(16.dp)
        // With an empty list the pager has zero pages and the indicator stays hidden. The 20dp
        // contentPadding lets neighbouring cards show at the edges.
        HorizontalPager(
            count = experiences.size,
            state = pagerState,
            reverseLayout = false,
            itemSpacing = 8.dp,
            contentPadding = PaddingValues(horizontal = 20.dp),
        ) { page ->
            CinemaExperienceItem(navController, cityId, experiences[page])
        }
        VerticalSpacer(16.dp)
        // A single experience needs no indicator. Here pageCount equals experiences.size because
        // the pager was given that count.
        if (experiences.size > 1) {
            PagerIndicator(
                pageCount = pagerState.pageCount,
                currentPage = pagerState.currentPage
            )
        }
    }
}
