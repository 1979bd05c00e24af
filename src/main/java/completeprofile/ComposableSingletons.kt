/*
 * Keeps reusable composable lambdas as properties of one internal object, so each lambda is built
 * once and the same instance can be passed to any slot that takes a composable. One draws a
 * cropped circular avatar image, and the other draws a drop-down arrow icon.
 */
package completeprofile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.R

/** Composable lambdas shared by the complete-profile screen. */
internal object ComposableSingletons {

    /** Round 42dp profile picture. */
    val profileActionLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_profile_avatar),
            contentDescription = stringResource(R.string.profile_avatar),
            modifier = Modifier.size(42.dp).clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
    }

    /**
     * Draws the Material filled drop-down arrow at the Icon's default size and tint.
     */
    val spacerLambda: @Composable () -> Unit = {
        Icon(
            Icons.Filled.ArrowDropDown,
            "",
        )
    }
}
