/*
 * Shows an embedded YouTube player for a URL. The video id is pulled out of the URL with a regex
 * and handed to a view factory inside AndroidView, which is kept at a 16:9 ratio.
 */
package presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import java.util.regex.Matcher
import java.util.regex.Pattern

@Composable
fun VideoPlayer(
    sourceUrl: String, modifier: Modifier = Modifier, lifeCycleOwner: LifecycleOwner
) {
    val videoId = extractVideoId(sourceUrl)
    // The player subtree is forced to left-to-right layout, so its layout does not follow a
    // right-to-left locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Box(modifier = modifier, propagateMinConstraints = false) {
            AndroidView(
                factory = VideoPlayerViewFactory(lifeCycleOwner, videoId),
                modifier = Modifier.aspectRatio(16 / 9f)
            )
        }
    }
}

// Returns the 11-character video id from a YouTube URL, or an empty string when none is found
private fun extractVideoId(videoUrl: String): String {
    val pattern = "(?:youtube\\.com\\/(?:[^\\/]+\\/.+\\/|(?:v|e(?:mbed)?)\\/|.*[?&]v=)|youtu\\.be\\/)([^\"&?\\/\\s]{11})"
    val compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
    var videoId = ""

    val matcher: Matcher = compiledPattern.matcher(videoUrl)
    if (matcher.find()) {
        matcher.group(1)?.let { videoId = it }
    }

    return videoId
}
