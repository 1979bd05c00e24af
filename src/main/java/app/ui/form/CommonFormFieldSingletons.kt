package app.ui.form

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable

/**
 * Both lambdas are held in the object, so each is created once and reused.
 */
object CommonFormFieldSingletons {
    val lambda1Content: @Composable () -> Unit = {

        Icon(k0.c_2.a(j0.a.a_2.a), "")

    }
    val lambda2Content: @Composable () -> Unit = {
        Icon(k0.c_2.a(j0.a.a_2.a), "")
    }
}
