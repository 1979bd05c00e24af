/*
 * Draws a film-details top bar that switches between two looks based on how far the screen has
 * scrolled. Near the top, the bar is transparent with custom back and share icons and an invisible
 * title. Further down, it shows a white bar with a coloured title and standard Material icons. The
 * scroll-derived flag drives the AnimatedContent swap and is also passed back to the caller
 * through onScrollChangeBehavior.
 */
package film_details.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import components.TopAppBarComponent
import ui.ext.testTagText

/**
 * The share action appears in both looks only when shareText is non-null and non-empty; the text
 * itself is not used here, and tapping share only calls onShareClicked.
 */
@Composable
fun FilmDetailsAppBar(
    title: String,
    testTagPrefix: String = "",
    shareText: String? = null,
    onBack: () -> Unit,
    scrollState: ScrollState,
    onShareClicked: () -> Unit,
    onScrollChangeBehavior: (Boolean) -> Unit
) {
    // derivedStateOf makes this read change only when the threshold is crossed, not on every
    // scroll pixel, so the bar swap does not recompose on each scroll step.
    val isCollapsed by remember {
        // ScrollState.value is in pixels. For example, 40 gives true and shows the transparent
        // look, while 120 gives false and shows the white look.
        derivedStateOf { scrollState.value < 80 }
    }

    // This runs during composition, so the caller is told the current flag on every recomposition
    // of this function, not just when the flag flips.
    onScrollChangeBehavior(isCollapsed)

    AnimatedContent(
        targetState = isCollapsed,
        transitionSpec = ContentTransitionSpec,
    ) { collapsed ->
        if (collapsed) {
            // The title stays in the layout but is painted transparent, so it keeps the same 40 dp
            // padding and bar height as the white look.
            TopAppBarComponent(
                containerColor = Color.Transparent,
                title = {
                    Text(
                        text = title,
                        modifier = Modifier.padding(horizontal = 40.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = CustomTextStyle.sp18LargeBold.copy(color = Color.Transparent)
                    )
                },
                navigationIcon = {
                    TransTopBarActionItem(
                        iconRes = ResourceIdsMain.backIcon,
                        modifier = Modifier.padding(start = 8.dp).testTagText(
                            screenName = testTagPrefix,
                            componentName = "back",
                            componentType = "button"
                        ),
                        onClick = { onBack() },
                    )
                },
                actions = {
                    if (!shareText.isNullOrEmpty()) {
                        TransTopBarActionItem(
                            iconRes = ResourceIdsMain.shareIcon,
                            modifier = Modifier.padding(end = 8.dp).testTagText(
                                screenName = testTagPrefix,
                                componentName = "share",
                                componentType = "button"
                            ),
                            onClick = { onShareClicked() },
                        )
                    }
                }
            )
        } else {
            // The same title is drawn with the theme title colour, so only colour and icons change
            // between the two looks.
            TopAppBarComponent(
                containerColor = Color.White,
                title = {
                    Text(
                        text = title,
                        modifier = Modifier.padding(horizontal = 40.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = CustomTextStyle.sp18LargeBold.copy(color = ThemeColors.getTitleColor())
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = onBack,
                        modifier = Modifier.testTagText(
                            screenName = testTagPrefix,
                            componentName = "back",
                            componentType = "button"
                        ),
                    ) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    if (!shareText.isNullOrEmpty()) {
                        IconButton(
                            onClick = { onShareClicked() }
                        ) {
                            Icon(imageVector = Icons.Default.Share, contentDescription = null)
                        }
                    }
                }
            )
        }
    }
}
