/*
 * Holds one shared composable lambda that draws the filled drop-down arrow icon, so callers reuse
 * this single instance rather than building a new one.
 */
package dorralix

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletons {
    val `lambda-1`: @Composable () -> Unit = composableLambdaInstance(
        1778878367, false
    ) @Composable {
        Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = ""
        )
    } as @Composable () -> Unit
}
