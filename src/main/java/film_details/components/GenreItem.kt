/*
 * Renders one genre as a pill: a box with a 30 dp rounded background in the genre's background
 * color, and the genre name centered inside it in the genre's font color.
 */
package film_details.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.film.Genre
import app.theme.CustomTextStyle
import ui.ext.parseColorOrDefault

/**
 * The genre comes as a lambda that is called three times, for the background, the name and the
 * text color.
 */
@Composable
fun GenreItem(
    genre: () -> Genre,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .background(color = genre().backgroundColor.parseColorOrDefault(), shape = RoundedCornerShape(30.dp))
    ) {
        Text(
            text = genre().name,
            modifier = Modifier
                .align(alignment = Alignment.Center)
                .padding(horizontal = 12.dp, vertical = 7.dp),
            style = CustomTextStyle.getSp12Regular().copy(color = genre().fontColor.parseColorOrDefault())
        )
    }
}
