/*
 * Renders a bookmark as a label tab: its title centred over a background rounded only on the end
 * corners, with both colours parsed from the bookmark's colour strings.
 */
package presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.film.BookMark
import ui.ext.parseColorOrDefault

/**
 * The bookmark comes as a lambda and is invoked anew for each property read, three times per
 * composition of this item.
 */
@Composable
fun BookMarkItem(bookMark: () -> BookMark, textStyle: TextStyle, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.background(
            bookMark().backgroundColor.parseColorOrDefault(),
            RoundedCornerShape(topEnd = Dimens.Corner.radius, bottomEnd = Dimens.Corner.radius)
        )
    ) {
        Text(
            text = bookMark().title,
            modifier = Modifier.align(Alignment.Center).padding(8.dp),
            color = bookMark().fontColor.parseColorOrDefault(),
            style = textStyle
        )
    }
}
