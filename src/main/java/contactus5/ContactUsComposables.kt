/*
 * Keeps two ready-made composable lambdas, each drawing the filled drop-down arrow icon from the
 * material icon set.
 */
package contactus5

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable

object ContactUsComposables {
    val contactUsScreenLambda1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowDropDown,
            contentDescription = "",
        )
    }

    /**
     * Draws the same icon as the first lambda; only formatting differs.
     */
    val contactUsScreenLambda2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowDropDown,
            contentDescription = ""
        )
    }
}
