/*
 * Builds the screen top bars on a shared layout that stacks three slots in one Box: a fixed-width
 * navigation slot at the start, a title row centered across the full bar width, and an actions row
 * pinned to the end. Three wrappers fill the title slot and then delegate to TopAppBarComponent.
 * Two of them show a one-line text title and one shows a header image. The navigation slot holds a
 * back arrow when onNavigationClick is given, or a clickable text label in the overload that takes
 * actionText.
 */
package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import utils.withFontScalingDp
import resources.R
import app.theme.CustomTextStyle
import app.theme.appThemeColor
import app.theme.outlineColor
import app.theme.titleColor

/**
 * Text-title bar whose navigation slot stays empty unless onNavigationClick is non-null, in which
 * case it shows a back arrow that calls it.
 */
@Composable
fun TextTopAppBarComponent(
    modifier: Modifier = Modifier,
    title: String = "",
    onNavigationClick: (() -> Unit)? = null,

    actions: @Composable RowScope.() -> Unit = {}

) {
    TopAppBarComponent(
        modifier = modifier,
        title = {
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = 40.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = CustomTextStyle.sp18LargeBold.copy(color = titleColor)
            )
        },
        navigationIcon = {
            if (onNavigationClick != null) {
                IconButton(onClick = { onNavigationClick() }) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
            }
        },
        actions = actions
    )
}

/**
 * Same text title as the overload above, but the navigation slot shows a text label. Callers reach
 * this overload by naming actionText or onActionClick.
 */
@Composable
fun TextTopAppBarComponent(
    modifier: Modifier = Modifier,
    title: String = "",
    onActionClick: (() -> Unit)? = null,
    actionText: String? = null,

    actions: @Composable RowScope.() -> Unit = {}

) {
    TopAppBarComponent(
        modifier = modifier,
        title = {
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = 40.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = CustomTextStyle.sp18LargeBold.copy(color = titleColor)
            )
        },
        navigationIcon = {
            if (actionText != null) {
                // The label appears only when actionText is non-null. It stays clickable even when
                // onActionClick is null, and a tap then does nothing.
                Text(
                    text = actionText,
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .clickable(onClick = { onActionClick?.invoke() }),
                    style = CustomTextStyle.sp12Bold.copy(color = outlineColor)
                )
            }
        },
        actions = actions
    )
}

/**
 * Bar whose title slot is a fixed 100 by 52 dp image, R.drawable.icon_header unless another
 * resource id is passed. The test tag lets UI tests find the image.
 */
@Composable
fun ImageTopAppBarComponent(
    modifier: Modifier = Modifier,
    imageResId: Int = R.drawable.icon_header,
    onNavigationClick: (() -> Unit)? = null,

    actions: @Composable RowScope.() -> Unit = {}

) {
    TopAppBarComponent(
        modifier = modifier,
        title = {
            Image(
                painter = painterResource(imageResId),
                contentDescription = stringResource(R.string.icon_header_description),
                modifier = Modifier
                    .height(52.dp)
                    .width(100.dp)
                    .testTag("header_image")
            )
        },
        navigationIcon = {
            if (onNavigationClick != null) {
                IconButton(onClick = { onNavigationClick() }) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
            }
        },
        actions = actions
    )
}

/**
 * Shared layout used by every wrapper above. The title Row fills the whole Box rather than the
 * space left by the other slots, so the title stays centered on the bar whatever the navigation or
 * action content. Titles must keep clear of the side slots themselves, as the text wrappers do
 * with 40 dp horizontal padding.
 */
@Composable
fun TopAppBarComponent(
    modifier: Modifier = Modifier,
    containerColor: Color = appThemeColor(MaterialTheme.colors),
    title: @Composable () -> Unit,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {}
) {
    val separatorHeight = 4.dp
    // The navigation slot width is 72.withFontScalingDp less the 4 dp separatorHeight, so content
    // wider than that is clipped or squeezed.
    val navigationIconModifier = Modifier
        .fillMaxHeight()
        .width(72.withFontScalingDp - separatorHeight)

    // statusBarsPadding goes on the caller's modifier so the bar sits below the system status bar.
    // Zero elevation removes the shadow.
    TopAppBar(
        modifier = modifier.statusBarsPadding(),
        backgroundColor = containerColor,
        elevation = 0.dp
    ) {
        // Navigation icon at the start, title centered over the full width, actions at the end
        Box(
            modifier = Modifier.height(44.withFontScalingDp)
        ) {
            Row(
                modifier = navigationIconModifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high, content = navigationIcon)
            }
            // Declared after the navigation row, so it is drawn over it. Because the row fills the
            // Box, a long title can overlap the side slots.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The h6 style applies only to title content that doesn't set its own style. The
                // text wrappers pass an explicit style, so they don't pick it up.
                ProvideTextStyle(value = MaterialTheme.typography.h6) {
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high, content = title)
                }
            }
            // Actions get medium content alpha while navigation and title get high, so action
            // icons render dimmer unless they set their own color or alpha.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .align(Alignment.CenterEnd),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                    content = actions
                )
            }
        }
    }
}
