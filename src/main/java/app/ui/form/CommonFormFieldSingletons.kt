package app.ui.form

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable

/**
 * Both lambdas are held in the object, so each is created once and reused.
 */
object CommonFormFieldSingletons {
    val lambda1Content: @Composable () -> Unit = {

        Icon(Icons.Filled.ArrowDropDown, "")

    }
    val lambda2Content: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowDropDown, "")
    }
}
