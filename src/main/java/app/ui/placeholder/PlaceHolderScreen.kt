/*
 * Shows a Scaffold whose body is an empty, padded spacer.
 */
package app.ui.placeholder

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable

@Composable
fun PlaceHolderScreen() {
    Scaffold(content = PlaceHolderSingletons.placeHolderContent)
}
