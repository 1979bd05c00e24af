/*
 * Holds two reusable composable lambdas that draw the apply and remove voucher icons from app
 * resources, with no content description, so callers can pass them where an icon slot is expected.
 */
package app.voucher

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resource.ResourceIdsMain

object ApplyVoucherBottomSheetComposables {

    val applyIconContent: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = ResourceIdsMain.applyVoucherIcon),
            contentDescription = null
        )
    }

    val removeIconContent: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = ResourceIdsMain.removeVoucherIcon),
            contentDescription = null
        )
    }
}
