/*
 * Renders one cinema as a full-width elevated card with a cropped cover image, the name, a
 * location row with the first address line, a description of at most three lines and an explore
 * button that hands clicks to onClick. Every field is read by calling the cinema lambda again, so
 * it runs four times per composition. The caller's tag marks both the card body and the button,
 * each with its own suffix.
 */
package presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.theme.ThemeDimens2
import cinema.Cinema
import coil.compose.AsyncImage
import commonui.components.HorizontalSpacer
import commonui.components.Spacer
import commonui.components.ButtonComponent
import com.selmeto.commonui.core.utils.UiRole
import ui.ext.testTag

@Composable
fun CinemaItem(
    cinema: () -> Cinema,
    tag: String = "",
    onClick: () -> Unit
) {
    // The Surface and the cover image get the same ThemeDimens2.spacingLarge shape, so the cropped
    // picture's corners follow the card's outline.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = ThemeDimens2.spacingLarge,
        elevation = 4.dp
    ) {
        // One painter serves as placeholder, error and fallback
        val placeholder = painterResource(R.drawable.placeholder)
        Column(
            modifier = Modifier.testTag(tag, "item", UiRole.ListItem),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 16 / 9f divides by a Float and gives about 1.78. On a card 360dp wide the cover is
            // therefore about 202.5dp tall, and Crop scales the picture to cover that box and
            // trims what overflows.
            AsyncImage(
                model = cinema().coverUrl,
                contentDescription = stringResource(id = R.string.cinema_cover_desc),
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16 / 9f)
                    .clip(ThemeDimens2.spacingLarge),
                placeholder = placeholder,
                error = placeholder,
                fallback = placeholder,
                contentScale = ContentScale.Crop
            )
            Spacer(16.dp)
            Text(
                text = cinema().name,
                modifier = Modifier.padding(horizontal = 16.dp),
                style = CustomTextStyle.getSp20LargeBold().copy(color = ThemeColors.titleColor)
            )
            Spacer(8.dp)
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_location_filled),
                    contentDescription = stringResource(id = R.string.cinema_location_icon_desc)
                )
                HorizontalSpacer(4.dp)
                // A null address1 is shown as empty text, so the row keeps its location icon even
                // when there is no address.
                Text(
                    text = cinema().address1 ?: "",
                    style = CustomTextStyle.getMediumRegular().copy(color = ThemeColors.descriptionColor)
                )
            }
            Spacer(8.dp)
            // Long descriptions are cut after the third line and end in an ellipsis. A null
            // description becomes empty text, and the spacers around it still take their space.
            Text(
                text = cinema().description ?: "",
                modifier = Modifier.padding(horizontal = 16.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = CustomTextStyle.getMediumRegular().copy(color = ThemeColors.descriptionColor)
            )
            Spacer(16.dp)
            // The half-width fraction is applied before the padding, so the 16dp start inset is
            // taken out of that half. On a 360dp card the button's slot is 180dp, and 164dp is
            // left after the inset.
            ButtonComponent(
                modifier = Modifier
                    .fillMaxWidth(.5f)
                    .padding(
                        start = 16.dp
                    )
                    .testTag(tag, "explore", UiRole.Button),
                labelRes = R.string.explore,
                onClick = onClick
            )
            // This 20dp bottom gap is larger than the 16dp gaps above it, which leaves more room
            // between the button and the card's lower edge.
            Spacer(20.dp)
        }
    }
}
