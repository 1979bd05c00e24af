/*
 * Renders a Material Scaffold whose content slot is the shared paddedContent lambda, fed the
 * scaffold's insets.
 */
package app.selectcity

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable

object SelectCityEmptyScaffold {
    @Composable
    fun renderContent(): kotlin.Unit {
        Scaffold(content = SelectCityComposables.paddedContent)
    }
}
