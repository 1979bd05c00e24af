/*
 * Provides a composable lambda, run inside a lazy list item, that shows an empty-state view with
 * the empty-experiences icon and a centered body message in the secondary text color.
 */
package finder.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import resources.R
import app.theme.AppTextStyles
import app.theme.SecondaryTextColor
import presentation.components.EmptyViewComponent

@Suppress("all")
internal object FinderExperiencesTabComposables {
    /**
     * The LazyItemScope receiver means this can only run inside a lazy list item, for example as
     * the content of an item call.
     */
    val emptyExperiencesItem: @Composable LazyItemScope.() -> Unit = {
        EmptyViewComponent(
            icon = R.drawable.ic_empty_experiences,
            message = stringResource(R.string.empty_experiences_message),
            textStyle = AppTextStyles.body.copy(
                color = SecondaryTextColor,
                textAlign = TextAlign.Center
            )
        )
    }
}
