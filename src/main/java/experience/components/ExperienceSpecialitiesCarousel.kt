package experience.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import commonui.components.VerticalSpacer
import app.experience.model.ExperienceSpeciality
import presentation.components.PagerIndicator
import app.resource.ResourceIdsMain as DrawableIds
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.theme.ThemeDimens2
import coil.compose.AsyncImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.selmeto.commonui.core.utils.ComponentType
import com.ramcosta.composedestinations.navigation.DestinationsNavigator as NavController
import ui.ext.testTag

/**
 * Shows a title, one swipeable card per speciality and, for two or more, a page indicator bound to
 * the same pager state.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ExperienceSpecialitiesCarousel(
    navController: NavController,
    tag: String = "",
    specialities: List<ExperienceSpeciality>,
) {
    val pagerState = rememberPagerState(initialPage = 0)
    Column(modifier = Modifier.fillMaxWidth().testTag(tag, "experiences_specialities", ComponentType.List)) {
        Text(
            modifier = Modifier.padding(horizontal = 20.dp).align(Alignment.Start),
            text = stringResource(ResourceIds.specialitiesTitle),
            style = CustomTextStyle.getLargeBold().copy(color = ThemeColors.getTitleColor()),
        )

        VerticalSpacer(16.dp)

        // Pages are indexed by position in specialities, so page always lies within the list; an
        // empty list yields no pages.
        HorizontalPager(
            count = specialities.size,
            state = pagerState,
            itemSpacing = 8.dp,
            contentPadding = PaddingValues(horizontal = 20.dp),
        ) { page ->
            ExperienceSpecialtyCard(navController, specialities[page])
        }

        VerticalSpacer(16.dp)

        // The page indicator is only useful with more than one page
        if (specialities.size > 1) {
            // Count and current page come from pagerState, so the indicator follows swipes.
            PagerIndicator(Modifier.align(Alignment.CenterHorizontally), pagerState.pageCount, pagerState.currentPage)
        }
    }
}

@Composable
fun ExperienceSpecialtyCard(navController: NavController?, speciality: ExperienceSpeciality) {
    val shape = ThemeDimens2.getShapes()
    // The fixed card height keeps every page the same size; the description is ellipsized when it
    // would overflow.
    Card(
        shape = shape,
        elevation = 8.dp,
        modifier = Modifier.fillMaxWidth().height(460.dp),
    ) {
        // One painter serves loading, failure and a null cover, so every state shows the same
        // placeholder.
        val placeHolder = painterResource(DrawableIds.specialityPlaceholder)
        Column {
            // Width fills the card and height follows 16:9, e.g. 320dp wide gives 180dp tall; Crop
            // fills that box without letterboxing.
            AsyncImage(
                model = speciality.cover,
                contentDescription = stringResource(ResourceIds.specialityImageDescription),
                modifier = Modifier.fillMaxWidth().aspectRatio(16 / 9f).clip(ThemeDimens2.getShapes()),
                placeholder = placeHolder,
                error = placeHolder,
                fallback = placeHolder,
                contentScale = ContentScale.Crop,
            )

            VerticalSpacer(16.dp)
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = speciality.name,
                style = CustomTextStyle.getLargeBold().copy(color = ThemeColors.getTitleColor()),
            )

            VerticalSpacer(4.dp)
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = speciality.description,
                overflow = TextOverflow.Ellipsis,
                style = CustomTextStyle.getMediumRegular().copy(color = ThemeColors.getDescriptionColor()),
            )

            VerticalSpacer(24.dp)
        }
    }
}
