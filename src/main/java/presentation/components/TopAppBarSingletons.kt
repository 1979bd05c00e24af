/*
 * Keeps the top app bar's composable lambdas as object properties, so each is built once and every
 * read returns the same instance. Five draw nothing, and two draw the same back icon.
 */
package presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import androidx.compose.material.Icon

/**
 * Holder of the composable lambdas rendered by the top app bar.
 */
object TopAppBarSingletons {

    /**
     * Has no receiver and emits no content, so it fits a plain composable slot and leaves it
     * blank.
     */
    val topAppBarLambda1: @Composable () -> Unit = {

    }
    /**
     * Takes RowScope as its receiver, so it fits only row-scoped slots.
     */
    val topAppBarLambda2: @Composable RowScope.() -> Unit = {

    }
    val topAppBarLambda3: @Composable RowScope.() -> Unit = {

    }
    /**
     * The content description comes from a string resource.
     */
    val topAppBarLambda4: @Composable () -> Unit = {
        // Back icon tagged for UI tests
        Icon(
            painterResource(id = ResourceIdsMain.backIcon),
            stringResource(id = ResourceIds.backDescription),
            Modifier.testTag("back_button")
        )
    }
    val topAppBarLambda5: @Composable RowScope.() -> Unit = {

    }
    val topAppBarLambda6: @Composable RowScope.() -> Unit = {

    }
    /**
     * Draws the same icon, description and tag as topAppBarLambda4.
     */
    val topAppBarLambda7: @Composable () -> Unit = {
        // Back icon tagged for UI tests
        Icon(
            painterResource(id = ResourceIdsMain.backIcon),
            stringResource(id = ResourceIds.backDescription),
            Modifier.testTag("back_button")
        )
    }
}
