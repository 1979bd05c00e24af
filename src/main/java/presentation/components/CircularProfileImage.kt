/*
 * Shows a profile picture of the given size that can take clicks and is cropped into a circle. It
 * loads the picture from url and shows the bundled profile drawable while loading, after a
 * failure, or when url is null.
 */
package presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.resource.R
import coil.compose.AsyncImage
import com.selmeto.commonui.core.utils.UiRole
import ui.ext.testTag

@Composable
fun CircularProfileImage(
    url: String? = null,
    size: Dp,
    contentDescription: String? = "",
    onClick: (() -> Unit)? = null,
) {
    // One painter serves as placeholder, error and fallback
    val placeholder = painterResource(R.drawable.profile)
    // A null onClick becomes a no-op lambda, so the box is clickable either way.
    // contentDescription is used only for the test tag, with null mapped to an empty string. The
    // image's accessibility description comes from a fixed string resource.
    Box(
        modifier = Modifier
            .size(size)
            .clickable(
                onClick = onClick ?: {}
            )
            .testTag(contentDescription.orEmpty(), "profile_picture", UiRole.Image),
        contentAlignment = Alignment.Center
    ) {
        // aspectRatio(1f) keeps the drawn area square inside the box, so CircleShape gives a true
        // circle rather than an ellipse, and Crop fills it edge to edge.
        AsyncImage(
            model = url,
            contentDescription = stringResource(id = R.string.profile_picture_desc),
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(1f)
                .clip(CircleShape),
            placeholder = placeholder,
            error = placeholder,
            fallback = placeholder,
            contentScale = ContentScale.Crop
        )
    }
}
