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
    // The factory runs once, so checked is only applied at creation; update syncs only enabled.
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
            it.isEnabled = enabled
        }
    )
}
