/*
 * Supplies two composable lambdas for the main screen's top bar: one draws a logo image fixed at
 * 52 dp high and 100 dp wide, the other draws an icon; both read their painter and localized
 * description from resource ids.
 */
package app.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.resource.ResourceIdsMain

/**
 * The logo goes through Image, so it keeps its own colors, while the second uses the Material
 * Icon, which is tinted with the current content color.
 */
object MainScreenTopBarComposables {

    // Top part icons 1.
    val topBarLambda1: @Composable () -> Unit = {
        Image(
            painterResource(ResourceIdsMain.topBarLogo),
            stringResource(ResourceIds.topBarLogoDescription),
            modifier = Modifier
                .height(52.dp)
                .width(100.dp)
        )
    }

    // Top part icons 2.
    val topBarLambda2: @Composable () -> Unit = {
        Icon(
            painterResource(ResourceIdsMain.topBarIcon),
            stringResource(ResourceIds.topBarIconDescription)
        )
    }

}
