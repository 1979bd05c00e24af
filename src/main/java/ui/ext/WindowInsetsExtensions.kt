/*
 * Reports, from inside composition, whether the on-screen keyboard currently takes up space at the
 * bottom of the window.
 */
package ui.ext

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity

val WindowInsets.Companion.isImeVisible: Boolean
    @Composable
    get() {
        val density = LocalDensity.current
        val windowInsets = ime
        // remember has no keys, so the derived state is created once per call site. derivedStateOf
        // rereads the ime bottom inset when it changes, but readers recompose only when the
        // boolean result flips.
        return remember {
            derivedStateOf { windowInsets.getBottom(density) > 0 }
        }.value
    }
