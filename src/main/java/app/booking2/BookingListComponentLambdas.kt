/*
 * Holds one reusable composable for a lazy list item that shows an icon, a 16 dp spacer and a
 * centered message in the medium regular style, recolored to the description color.
 */
package app.booking2

import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import commonui.components.VerticalSpacer
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors

object BookingListComponentLambdas {
    /**
     * Its LazyItemScope receiver lets it be passed wherever lazy list item content is expected;
     * the image gets an empty content description.
     */
    val composable: @Composable LazyItemScope.() -> Unit = {
        Image(
            painterResource(ResourceIdsMain.bookingListIcon), ""
        )
        VerticalSpacer(16.dp)
        Text(
            stringResource(ResourceIds.bookingListMessage),
            textAlign = TextAlign.Center,
            style = CustomTextStyle
                .getMediumRegular()
                .copy(color = ThemeColors.descriptionColor)
        )
    }
}
