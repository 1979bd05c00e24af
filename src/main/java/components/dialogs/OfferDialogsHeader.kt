/*
 * Renders a centered header for an offer dialog. It shows the offer's logo, loaded asynchronously
 * from its URL, with the bank name and the offer title stacked beneath it. Missing text fields
 * render as empty strings, and a missing or failed logo shows a local placeholder image.
 */
package components.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.R
import coil.compose.AsyncImage
import commonui.components.VerticalSpacer
import offer.Offer
import app.theme.AppTypography
import app.theme.descriptionColor
import app.theme.imageShape
import app.theme.titleColor

@Composable
fun OfferDialogsHeader(
    offer: Offer
) {
    // Shown while loading, on error and when there is no logo.
    val placeholder = painterResource(R.drawable.image_placeholder)
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A fixed 44 dp height with a 16:9 ratio gives a width of about 78 dp. FillBounds
        // stretches the image to fill that box whatever its own proportions.
        AsyncImage(
            model = offer.logoUrl,
            contentDescription = stringResource(R.string.offer_logo),
            modifier = Modifier
                .height(44.dp)
                .aspectRatio(16f / 9f)
                .clip(imageShape),
            placeholder = placeholder,
            error = placeholder,
            fallback = placeholder,
            contentScale = ContentScale.FillBounds
        )
        VerticalSpacer()
        // The bank name uses the bold title style and the title below it uses the lighter
        // description style, both inset 20 dp horizontally.
        Text(
            text = offer.bankName ?: "",
            modifier = Modifier.padding(horizontal = 20.dp),
            style = AppTypography.mediumBold.copy(color = titleColor)
        )
        VerticalSpacer(4.dp)
        Text(
            text = offer.title ?: "",
            modifier = Modifier.padding(horizontal = 20.dp),
            style = AppTypography.smallRegular.copy(color = descriptionColor)
        )
    }
}
