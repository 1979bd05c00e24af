/*
 * Holds a composable lambda that draws the drawer icon from a painter resource, with a localized
 * content description.
 */
package app.main

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resource.ResourceIds
import app.resource.ResourceIdsMain

object MainScreenDrawerComposables {

    // Drawer icons
    val drawerLambda: @Composable () -> Unit = {
        Icon(
            painterResource(ResourceIdsMain.drawerIcon),
            stringResource(ResourceIds.drawerIconDescription)
        )
    }

}
