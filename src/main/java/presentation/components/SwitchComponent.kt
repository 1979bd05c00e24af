package presentation.components

import android.widget.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.resource.ResourceIdsMain

@Composable
fun SwitchComponent(
    checked: Boolean = true,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit = {}
) {
    val context = LocalContext.current
    // The factory runs once; update keeps checked and enabled in sync with the parameters.
    AndroidView(
        factory = {
            Switch(it).apply {
                setButtonDrawable(ContextCompat.getDrawable(context, ResourceIdsMain.switchButton))
                // Thumb and track are cleared so the button drawable alone draws the switch.
                thumbDrawable = null
                trackDrawable = null
                this.isChecked = checked
                this.isEnabled = enabled

                // Attached after isChecked is set, so the initial value never calls
                // onCheckedChange.
                setOnCheckedChangeListener { _, isChecked ->
                    onCheckedChange(isChecked)
                }
            }
        },
        update = {
            // The listener is detached while syncing so the new value never calls onCheckedChange.
            it.setOnCheckedChangeListener(null)
            it.isChecked = checked
            it.setOnCheckedChangeListener { _, isChecked ->
                onCheckedChange(isChecked)
            }
            it.isEnabled = enabled
        }
    )
}
