package app.navigation3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import nv.k_2
import nv.l_2
import zu.c_2

/**
 * Remembers a [DefaultNavHostEngine] built from the given arguments.
 */
@Composable
fun rememberNavHostEngine(
    navHostEngine: b1.b_2 = b1.b_2.a_4.e(),
    options: zu.d_2 = zu.d_2(),
    experiences: Map<k_2, c_2> = emptyMap(),
): l_2 = remember { DefaultNavHostEngine(navHostEngine, options, experiences) }
