/*
 * Shows a horizontally swiping carousel of banners, each drawn as an elevated card holding a
 * remotely loaded image, with a placeholder shown while loading and on error. The pager state
 * drives both the visuals and the taps: each card's graphics layer reads its page offset to shrink
 * and nudge side cards, and a tap either scrolls to that card or reports it through onClick. A
 * saved copy of the current page is kept in sync by a collecting effect. It feeds the direction of
 * the sideways nudge, which is mirrored when the current language is Arabic.
 */
package ui.home.banners

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import app.locale.LocaleManager
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import banner2.Banner
import coil.compose.SubcomposeAsyncImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState
import kotlin.math.abs
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

@OptIn(
    ExperimentalPagerApi::class,
)
@Composable
fun HomeBannersComponent(
    banners: () -> List<Banner>, onClick: (Banner) -> Unit,
) {

    // Injected through Koin and read only inside the graphics layer, to pick the nudge direction
    // for Arabic.
    val localeManager: LocaleManager = koinInject()

    val pagerState = rememberPagerState()
    val scope = rememberCoroutineScope()
    // Written only by the effect below and read only in the translation logic of each card.
    var currentPage by rememberSaveable { mutableStateOf(0) }

    // Keyed on pagerState, so the collector restarts only if a new pager state is created;
    // snapshotFlow emits each time pagerState.currentPage changes.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            currentPage = page
        }
    }

    // banners is invoked at each use, so the count and the per-page lookups read the list as it is
    // at that moment and index it by page.
    HorizontalPager(
        count = banners().size,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 32.dp),
        state = pagerState,
        reverseLayout = false,
        itemSpacing = 24.dp,
        contentPadding = PaddingValues(horizontal = 80.dp),
    ) { page ->
        val shape = MaterialTheme.shapes.medium
        // Clipped to the theme's medium shape so the image corners match the Surface around it.
        val modifierAsyncImage =
            Modifier
                .clip(shape)
                .height(210.dp)
                .width(315.dp)
                .aspectRatio(.6666666666666667f)

        Surface(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                    // A tap on a side banner scrolls to it; a tap on the current one opens it
                    if (page != pagerState.currentPage) {
                        // animateScrollToPage is a suspend call, so it runs in the
                        // composition-bound scope, which is cancelled when this leaves
                        // composition.
                        scope.launch {
                            pagerState.animateScrollToPage(page = page)
                        }
                    } else {
                        onClick(banners()[page])
                    }
                }
                .height(210.dp)
                .width(315.dp)
                .aspectRatio(.6666666666666667f)
                .graphicsLayer {
                    // Zero when this page is centred, rising by one for each page of distance.
                    val absoluteOffset = abs(calculateCurrentOffsetForPage(page))

                    // Scale falls linearly from 1 at the centre to 0.85 at one page away and stays
                    // there beyond that; an offset of 0.5 gives lerp(0.85, 1, 0.5) = 0.925.
                    val scale = lerp(
                        0.85f, 1f, 1f - absoluteOffset.coerceIn(0f, 1f)
                    )
                    scaleX = scale
                    scaleY = scale

                    // Side banners are shifted towards the current one, mirrored for RTL
                    val translate = lerp(
                        if (
                            if (localeManager.getCurrentLanguage().isArabic)
                                page >= currentPage && (page > currentPage || !(currentPageOffset > 0f)) else
                                page < currentPage || (page <= currentPage && currentPageOffset > 0f)
                        ) -12f else 12f, 0f, 1f - absoluteOffset.coerceIn(0f, 1f)
                    )
                    // Uses the same fraction as the scale, so a card 0.5 pages away moves 6 pixels
                    // (half of 12) and the centred card does not move.
                    translationX = translate
                },
            shape = shape,
            elevation = 8.dp,
        ) {
            // Loading and error both show the same cropped placeholder, so a failed load looks the
            // same as a pending one.
            SubcomposeAsyncImage(
                model = banners()[page].image,
                contentDescription = stringResource(ResourceIds.bannerImageDescription),
                modifier = modifierAsyncImage,
                loading = {
                    Image(
                        painter = painterResource(ResourceIdsMain.bannerPlaceholder),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.Crop,
                    )
                },
                error = {
                    Image(
                        painter = painterResource(ResourceIdsMain.bannerPlaceholder),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.Crop,
                    )
                },
                contentScale = ContentScale.Crop,
            )
        }
    }
}
