/*
 * Holds one shared composable lambda that draws the payment-method selection icon at 32 dp with no
 * accessibility label.
 */
package app.payment.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIdsMain

internal object PaymentMethodSingletons {

    /**
     * FillWidth scales the icon to the 32 dp width while keeping its aspect ratio.
     */
    val PreviewContent: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = ResourceIdsMain.selectPaymentMethodIcon),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            contentScale = ContentScale.FillWidth
        )
    }
}
