package commonui.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resource.R
import app.theme.ThemeColors

/**
 * The trailing icon a text field shows while it is in error.
 */
@Composable
fun TextfieldIcon_Error() {
    Icon(
        painter = painterResource(R.drawable.error_icon),
        contentDescription = null,
        tint = ThemeColors.getBorderColor()
    )
}
