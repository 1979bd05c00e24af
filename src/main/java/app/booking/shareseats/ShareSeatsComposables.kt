/*
 * Holds a themed close icon as a shared composable lambda, which the share seats dialog passes as
 * its close button content.
 */
package app.booking.shareseats

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.ThemeColors

object ShareSeatsComposables {
    /**
     * Kept as a single value, so every caller passes the same lambda instance.
     */
    val shareSeatsDialogLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = ResourceIdsMain.ic_close),
            contentDescription = stringResource(id = ResourceIds.close),
            tint = ThemeColors.titleColor
        )
    }
}
