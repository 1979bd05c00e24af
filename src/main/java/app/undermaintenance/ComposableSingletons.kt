/*
 * Holds top bar composables as object values, so each lambda is built once and the same instance
 * is reused. The top bar content wraps TopAppBarComponent and passes it the icon lambda as its
 * title.
 */
package app.undermaintenance

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import components.TopAppBarComponent

object ComposableSingletons {
    /**
     * The icon is drawn at a fixed 52 by 100 dp.
     */
    val iconContent: @Composable () -> Unit =
        {
            Image(
                painter = painterResource(id = ResourceIdsMain.topBarIcon),
                contentDescription = stringResource(id = ResourceIds.topBarIconDescription),
                modifier =
                    Modifier
                        .width(52.dp)
                        .height(100.dp),
            )
        }

    val buttonContent: @Composable () -> Unit =
        {
            TopAppBarComponent(
                title = iconContent,
            )
        }
}
