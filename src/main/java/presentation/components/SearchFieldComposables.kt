/*
 * Supplies a shared composable slot that draws the search icon from the app's main resource IDs.
 */
package presentation.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resource.ResourceIdsMain

internal object SearchFieldComposables {
    /**
     * The icon has a null content description, so accessibility services treat it as decorative.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(ResourceIdsMain.searchIcon),
            contentDescription = null
        )
    }
}
