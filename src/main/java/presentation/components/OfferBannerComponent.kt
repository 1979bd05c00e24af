/*
 * Draws offer banners as a horizontal row made of a leading graphic, a column of text that fills
 * the remaining width, and a trailing control, over a background whose size and shape depend on a
 * BannerStyle. DeleteOfferBannerComponent uses a fixed layout: a looping Lottie animation, a title
 * from string resources, the offer name and a delete icon that calls onDeleteClick.
 * OfferBannerComponent is the configurable version, with caller-supplied icon, title, subtitle
 * lines, an optional badge and either a delete icon or a trailing slot. Each style only changes
 * the outer modifier chain, so the inner row is the same for every style.
 */
package presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import commonui.components.HorizontalSpacer
import commonui.components.VerticalSpacer
import resources.R
import app.theme.AppTypography
import app.theme.BannerBackground
import app.theme.CardShape
import app.theme.CircularShape
import app.theme.TextPrimary
import app.theme.TextSecondary

@Composable
fun DeleteOfferBannerComponent(
    offerDisplayName: String,
    bannerStyle: BannerStyle = BannerStyle.Ribbon,
    onDeleteClick: () -> Unit,
    paddingValues: PaddingValues = PaddingValues(horizontal = 24.dp),
) {
    // Modifier order matters here. In Card, padding comes before clip and background, so
    // paddingValues acts as an outer margin and the rounded background sits inside it. Only Card
    // uses paddingValues. Circular gets a bare Modifier with no background or height.
    val backgroundModifier: Modifier = when (bannerStyle) {
        BannerStyle.Card -> Modifier
            .defaultMinSize(minHeight = 62.dp)
            .padding(paddingValues)
            .clip(CardShape)
            .background(BannerBackground)
        // Ribbon paints the background edge to edge at a fixed 54dp height, so text that needs
        // more room is cut by the two-line ellipsis limits below.
        BannerStyle.Ribbon -> Modifier
            .background(BannerBackground)
            .height(54.dp)
        BannerStyle.Circular -> Modifier
    }

    Box(
        modifier = backgroundModifier,
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The composition loads asynchronously and is null at first, so the 42dp slot stays
            // empty until the raw animation is ready. IterateForever then loops it for as long as
            // the banner is shown.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.offer_animation))
            LottieAnimation(
                composition = composition,
                modifier = Modifier.size(42.dp),
                iterations = LottieConstants.IterateForever
            )
            HorizontalSpacer(12.dp)
            // The weight of 1f gives the text column all the width left after the animation, the
            // spacers and the 24dp icon, which keeps the delete icon pinned to the end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = stringResource(R.string.delete_offer_banner_title),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTypography.mediumBold.copy(color = TextPrimary)
                )
                Text(
                    text = offerDisplayName,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTypography.sp12Regular.copy(color = TextSecondary, lineHeight = 16.sp)
                )
            }
            HorizontalSpacer()
            // Only this 24dp icon is clickable, so taps elsewhere on the banner do nothing.
            Image(
                painter = painterResource(R.drawable.ic_delete),
                contentDescription = stringResource(R.string.delete_content_description),
                modifier = Modifier.size(24.dp).clickable { onDeleteClick() }
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OfferBannerComponent(
    modifier: Modifier = Modifier,
    title: String,
    list: List<String> = emptyList(),
    icon: @Composable (() -> Unit),
    trailing: (@Composable (() -> Unit))? = null,
    titleStyle: TextStyle,
    subtitleStyle: TextStyle = TextStyle(),
    badgeCount: Int? = null,
    selected: Boolean = false,
    backgroundColor: Color = BannerBackground,
    backgroundWidth: Dp = 12.dp,
    shape: BannerStyle = BannerStyle.Ribbon,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null
) {
    // This follows the same pattern as DeleteOfferBannerComponent but builds on the caller's
    // modifier. In Card, the 24dp horizontal padding falls outside the clipped background, while
    // the trailing vertical 12dp padding falls inside it. For example, a Card needs at least 74dp
    // of height in total. Circular clips to CircularShape with a 26dp minimum height.
    val backgroundModifier: Modifier = when (shape) {
        BannerStyle.Card -> modifier
            .defaultMinSize(minHeight = 74.dp)
            .padding(horizontal = 24.dp)
            .clip(CardShape)
            .background(backgroundColor)
            .padding(vertical = 12.dp)
        BannerStyle.Ribbon -> modifier
            .background(backgroundColor)
            .height(54.dp)
        BannerStyle.Circular -> modifier
            .defaultMinSize(minHeight = 26.dp)
            .clip(CircularShape)
            .background(backgroundColor)
            .padding(vertical = 6.dp)
    }

    // The interaction source is remembered so the same instance survives recompositions of the
    // combinedClickable below.
    val interactionSource = remember { MutableInteractionSource() }

    // The long press is sent to onLongClick. With a null onLongClick, no long-press action is
    // attached. The alpha is applied after the background, so a selected banner dims its
    // background and content together.
    Box(
        modifier = backgroundModifier
            // clickable without a ripple; a selected banner is dimmed
            .combinedClickable(interactionSource = interactionSource, indication = null, onLongClick = onLongClick) { }
            .alpha(if (selected) 0.6f else 1f),
        contentAlignment = Alignment.CenterStart
    ) {
        // backgroundWidth is used twice: as the row's horizontal inset and as the gap between the
        // icon and the text. With the 12dp default, the text starts 12dp after the icon.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = backgroundWidth),
            verticalAlignment = Alignment.CenterVertically
        ) {
            icon()
            HorizontalSpacer(backgroundWidth)
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                // The title colour is always replaced with TextPrimary, whatever colour titleStyle
                // carries.
                Text(
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = titleStyle.copy(color = TextPrimary),
                )
                // Each entry is placed after a 2dp spacer and shown as its own line of up to two
                // lines. An empty list leaves only the title.
                list.forEach { item ->
                    VerticalSpacer(2.dp)
                    Text(
                        text = item,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = subtitleStyle.copy(lineHeight = 16.sp),
                    )
                }
            }
            // Only a null count hides the badge, so a count of 0 still draws a red pill.
            // align(Alignment.Top) pins the badge to the top of the row instead of centring it.
            if (badgeCount != null) {
                Box(
                    modifier = Modifier
                        .background(Color.Red, RoundedCornerShape(20.dp))
                        .align(Alignment.Top)
                ) {
                    Text(
                        text = stringResource(R.string.offer_badge_count, badgeCount),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = 12.dp, vertical = 4.dp),
                        style = AppTypography.sp9Bold.copy(color = TextPrimary)
                    )
                }
            }
            // A non-null onClick shows the delete icon and ignores trailing. When both are null,
            // nothing is drawn after the text.
            if (onClick != null) {
                Image(
                    painter = painterResource(R.drawable.ic_delete),
                    contentDescription = stringResource(R.string.film_offers_title),
                    modifier = Modifier.size(24.dp).clickable { onClick() }
                )
            } else {
                trailing?.invoke()
            }
        }
    }
}
