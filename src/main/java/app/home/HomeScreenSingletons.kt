/*
 * Holds one shared composable lambda that draws a 20 dp spacer inside a lazy list item.
 */
package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import commonui.components.Spacer

object HomeScreenSingletons {

    /**
     * As a val on an object, every caller gets this same lambda instance.
     */
    val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(20.dp)
    }
}
