/*
 * Renders one experience as an elevated full-width card: a 16:9 cropped image, an optional logo
 * row, a description capped at three lines, and a half-width explore button that forwards to
 * onClick. The experience is read through its lambda each time a field is needed. The subtitle is
 * passed into the test tags of both the card column and the button.
 */
package presentation.components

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
import coil.compose.AsyncImage
import app.experience.model.Experience
import com.selmeto.app.resource.R
import app.theme.CustomTextStyle
import app.theme.descriptionColor
import app.theme.ThemeDimens2.spacingLarge
import commonui.components.ButtonComponent
import commonui.components.horizontalSpacer
import commonui.components.spacer
import com.selmeto.commonui.core.utils.TestTagType
import ui.ext.paddingDefault
import ui.ext.testTag

@Composable
fun ExperienceItem(
    experience: () -> Experience,
    subtitle: String = "",
    onClick: () -> Unit,
){
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = spacingLarge,
        elevation = 4.dp,
    ) {
        // One placeholder painter serves as the placeholder, error and fallback image for both
        // AsyncImage calls, so an image that is loading, has failed or has a null URL shows the
        // same drawable.
        val placeholder = painterResource(id = R.drawable.image_placeholder)
        Column(modifier = Modifier.testTag(subtitle, "item", TestTagType.ListItem)) {
            // Width fills the card and aspectRatio 16f / 9f derives the height, so a 320dp wide
            // card gives a 180dp tall image; Crop fills that box and trims whatever overflows.
            AsyncImage(
                model = experience().imageUrl,
                contentDescription = stringResource(id = R.string.image_content_description),
                modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(spacingLarge),
                placeholder = placeholder,
                error = placeholder,
                fallback = placeholder,
                contentScale = ContentScale.Crop
            )
            spacer(16.dp)
            // When logo is null the whole row is skipped, so the two 16dp spacers stack into a
            // 32dp gap above the description.
            if (experience().logo != null) {
                Row {
                    horizontalSpacer(16.dp)
                    AsyncImage(
                        model = experience().logo,
                        contentDescription = stringResource(id = R.string.image_content_description),
                        modifier = Modifier.paddingDefault().align(Alignment.CenterVertically),
                        placeholder = placeholder,
                        error = placeholder,
                        fallback = placeholder,
                        alignment = Alignment.Center,
                        contentScale = ContentScale.FillHeight
                    )
                }
            }
            spacer(16.dp)
            // Long descriptions are cut at three lines and end with an ellipsis.
            Text(
                text = experience().description,
                modifier = Modifier.padding(horizontal = 16.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = CustomTextStyle.mediumRegular.copy(color = descriptionColor)
            )
            spacer(16.dp)
            // fillMaxWidth(0.5f) comes before the start padding, so the 16dp padding is taken out
            // of the half width rather than added to it.
            ButtonComponent(
                modifier = Modifier.fillMaxWidth(0.5f).padding(start = 16.dp).testTag(subtitle, "explore", TestTagType.Button),
                labelRes = R.string.explore,
                onClick = { onClick() }
            )
            spacer(20.dp)
        }
    }
}
