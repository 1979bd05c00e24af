/*
 * Provides a composable lambda, run inside a lazy list item, that shows the empty-films message as
 * a centered subtitle in the secondary text color, with no icon.
 */
package finder.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.R
import app.theme.AppTextStyles
import app.theme.SecondaryTextColor

@Suppress("all")
internal object FinderFilmsTabComposables {
    val emptyFilmsItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.padding(horizontal = 30.dp),
            contentAlignment = Alignment.Center
        ) {
            // TextAlign.Center centers each wrapped line within the text block, while the Box
            // alignment above only positions the block as a whole.
            Text(
                text = stringResource(R.string.empty_films_message),
                style = AppTextStyles.subtitle.copy(
                    color = SecondaryTextColor,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
