/*
 * Holds two shared composable lambdas, each drawing a black-tinted app bar icon from resource ids.
 * Every use reads the same instance rather than building a new lambda.
 */
package film_details.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resource.ResourceIds
import app.resource.ResourceIdsMain

internal object ComposableSingletons {
    /**
     * Sets a localized content description, so accessibility services announce this icon.
     */
    internal val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(ResourceIdsMain.appBarIcon),
            contentDescription = stringResource(ResourceIds.appBarIconDescription),
            tint = Color.Black,
        )
    }

    /**
     * The null contentDescription marks this icon as decorative, so accessibility services skip
     * it.
     */
    internal val lambda2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(ResourceIdsMain.appBarSecondaryIcon),
            contentDescription = null,
            tint = Color.Black
        )
    }
}
