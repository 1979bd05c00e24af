package app.navigation3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.ramcosta.composedestinations.rememberNavHostEngine as rememberDefaultNavHostEngine
import com.ramcosta.composedestinations.animations.defaults.NestedNavGraphDefaultAnimations
import com.ramcosta.composedestinations.animations.defaults.RootNavGraphDefaultAnimations
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.NavHostEngine

/**
 * Remembers the library's default NavHostEngine built from the given arguments.
 */
@Composable
fun rememberNavHostEngine(
    navHostEngine: Alignment = Alignment.Center,
    options: RootNavGraphDefaultAnimations = RootNavGraphDefaultAnimations(),
    experiences: Map<NavGraphSpec, NestedNavGraphDefaultAnimations> = emptyMap(),
): NavHostEngine = rememberDefaultNavHostEngine(navHostEngine, options, experiences)
