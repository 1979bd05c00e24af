/*
 * Draws a childless Box padded by the insets the Scaffold passes in, so the select-city screen
 * shows only empty space inside the scaffold.
 */
package app.selectcity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object SelectCityPaddedContent {
    @Composable
    fun renderContent(it: PaddingValues): kotlin.Unit {
        Box(modifier = Modifier.padding(paddingValues = it))
    }
}
