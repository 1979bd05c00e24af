/*
 * Compares the scroll offset with the height of a full-width 16:9 header to decide whether the
 * header is still on screen. That single flag picks the background, the colour of the icons and
 * title, and whether the title shows. Each change of the flag is reported through
 * onHeaderVisibilityChanged. The back and share buttons carry test tags built from screenName.
 */
package filmviews

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.selmeto.commonui.core.utils.TestTagType
import ui.ext.addTestTag

/**
 * Top bar over the film header. While the 16:9 header image is still on screen the bar is
 * transparent with white icons and no title; once it scrolls away the bar turns white and shows the
 * title. The share action appears only with a share URL.
 */
@Composable
fun FilmDetailsTopBar(
    title: String,
    screenName: String,
    shareUrl: String?,
    onBackClick: () -> Unit,
    scrollState: ScrollState,
    onShareClick: () -> Unit,
    onHeaderVisibilityChanged: (Boolean) -> Unit,
) {
    // Screen width × 9/16 in dp, converted to px because ScrollState.value is in px. For example,
    // a 360dp-wide screen gives 202.5dp, which is 405px at density 2.
    val headerHeightPx = with(LocalDensity.current) { (LocalConfiguration.current.screenWidthDp * 9f / 16f).dp.toPx() }
    // At exactly the header height, the header already counts as gone.
    val headerVisible = scrollState.value < headerHeightPx
    // Keyed on the flag, so the callback fires on first composition and then only when visibility
    // flips, not on every scrolled pixel.
    LaunchedEffect(headerVisible) { onHeaderVisibilityChanged(headerVisible) }
    // White over the image, black over the white bar.
    val contentColor = if (headerVisible) Color.White else Color.Black
    Row(
        Modifier
            .fillMaxWidth()
            .background(if (headerVisible) Color.Transparent else Color.White)
            .statusBarsPadding(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBackClick, modifier = Modifier.addTestTag(screenName, "back", TestTagType.Button)) {
            Icon(Icons.Default.ArrowBack, contentDescription = null, tint = contentColor)
        }
        // An empty string rather than no Text, so the weight(1f) slot still pushes the share
        // button to the end.
        Text(
            if (headerVisible) "" else title,
            modifier = Modifier.weight(1f),
            color = contentColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Hidden for both null and empty URLs.
        if (!shareUrl.isNullOrEmpty()) {
            IconButton(onClick = onShareClick, modifier = Modifier.addTestTag(screenName, "share", TestTagType.Button)) {
                Icon(Icons.Default.Share, contentDescription = null, tint = contentColor)
            }
        }
    }
}
