/*
 * Shows one person as a small vertical card. A 68 dp cropped image with 18 dp rounded corners is
 * loaded from imageUrl through Coil, and the first and last names sit below it on separate lines.
 */
package film_details.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import coil.compose.AsyncImage
import commonui.components.Spacer

@Composable
fun PersonItem(
    imageUrl: String?,
    firstName: String,
    lastName: String,
    modifier: Modifier = Modifier
) {
    // This one painter serves as placeholder, error and fallback, so a loading image, a failed
    // load and a null imageUrl all show the same person placeholder.
    val imagePainter = painterResource(id = ResourceIdsMain.personPlaceholder)
    // The 8 dp padding comes after the caller's modifier, so it lies inside any size or background
    // the caller sets.
    Box(
        modifier = modifier.padding(8.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(68.dp)
                    .clip(shape = RoundedCornerShape(18.dp)),
                placeholder = imagePainter,
                error = imagePainter,
                fallback = imagePainter,
                contentScale = ContentScale.Crop
            )
            Spacer()
            Text(
                text = firstName,
                style = CustomTextStyle.getSp12Regular().copy(color = ThemeColors.descriptionColor)
            )
            // The 4 dp gap keeps the two name lines visually paired.
            Spacer(4.dp)
            Text(
                text = lastName,
                style = CustomTextStyle.getSp12Regular().copy(color = ThemeColors.descriptionColor)
            )
        }
    }
}
