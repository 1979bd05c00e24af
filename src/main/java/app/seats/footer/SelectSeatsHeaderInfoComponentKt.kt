/*
 * Shows one centred line with a small icon followed by the cinema's city and name and the
 * formatted show date. The text is rebuilt from the parameters on every recomposition and nothing
 * is stored.
 */
package app.seats.footer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import java.time.LocalDateTime
import app.film.FilmCinema
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import com.selmeto.commonui.core.utils.DateFormatter

@Composable
fun SelectSeatsHeaderInfoComponent(
    cinema: FilmCinema?,
    date: LocalDateTime,
    modifier: Modifier = Modifier
) {
    val filmDateFormatted = DateFormatter.formatDateTime(date, "EEE d, MMM")
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Fixed at 16.dp and decorative, with no description for accessibility services.
        Icon(
            modifier = Modifier
                .size(16.dp),
            painter = painterResource(ResourceIdsMain.headerInfoIcon),
            contentDescription = null,
            tint = MaterialTheme.colors.onSurface
        )
        commonui.components.Spacer()
        // cinema and its city are nullable and read with safe calls; a Kotlin string template
        // renders a null as the text "null", so a missing cinema shows "null, null | " before the
        // date.
        Text(
            text = "${cinema?.city?.name}, ${cinema?.name} | $filmDateFormatted",
            style = CustomTextStyle.mediumRegular.copy(color = ThemeColors.descriptionColor)
        )
    }
}
