/*
 * Holds two composable lambdas that each draw a padded image from the main resource ids, one
 * tinted with the card color and one untinted. Because they are vals on an object, each lambda is
 * created once and reused wherever it is passed as content.
 */
package app.creditcards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIdsMain
import app.theme.cardColor

// Icons used by the credit cards screen
object ComposableSingletons {
    /**
     * A null contentDescription makes accessibility services treat the image as decorative.
     */
    val tintedIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(ResourceIdsMain.idLowerF0),
            contentDescription = null,
            modifier = Modifier.padding(24.dp),
            colorFilter = ColorFilter.tint(cardColor)
        )
    }

    val icon: @Composable () -> Unit = {
        Image(
            painter = painterResource(ResourceIdsMain.idUpperX),
            contentDescription = null,
            modifier = Modifier.padding(24.dp)
        )
    }
}
