/*
 * Holds composable lambdas that delegate to the padded-content and empty-scaffold objects; the
 * scaffold hands paddedContent back as its own content slot.
 */
package app.selectcity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

object SelectCityComposables {
    val paddedContent: @Composable (PaddingValues) -> Unit = { SelectCityPaddedContent.renderContent(it) }
    val emptyScaffold: @Composable () -> Unit = { SelectCityEmptyScaffold.renderContent() }
}
