/*
 * Draws a checkbox in one of three looks (selected icon, checked icon, or a white outlined square)
 * inside a circular clickable area 16 dp larger than the box. A click either toggles the checked
 * value through onCheckedChange or, when selected, goes to onClick instead. Selected takes
 * precedence over checked for both the click and the look.
 */
package presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.outlineColor
import com.selmeto.commonui.core.utils.TestTagType
import presentation.R
import ui.ext.testTag

/**
 * checkedIcon is drawn only in the selected state, and uncheckedIcon only when checked but not
 * selected.
 */
@Composable
fun RoundedCheckboxComponent(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onClick: (() -> Unit)? = null,
    size: Dp = 24.dp,
    shape: Shape = RoundedCornerShape(6.dp),
    tag: String = "",
    name: String = "",
    selected: Boolean = false,
    checkedIcon: Int = R.drawable.ic_rounded_checkbox_selected,
    uncheckedIcon: Int = R.drawable.ic_rounded_checkbox_checked,
) {
    // The outer circle adds 8 dp of touch area on each side of the icon, so the default 24 dp size
    // gives a 40 dp target; it also carries the test tag built from name.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .size(16.dp + size)
            .clickable(
                role = Role.Checkbox,
                onClick = remember(selected, onClick, onCheckedChange, checked) {
                    {
                        // A selected checkbox forwards the click instead of toggling
                        if (selected) {
                            // With a null onClick, a click on a selected checkbox does nothing.
                            onClick?.invoke()
                        } else {
                            // Passes the opposite of the current value; the caller must update
                            // checked for the look to change.
                            onCheckedChange.invoke(!checked)
                        }
                    }
                }
            )
            .testTag(tag, "${name}_checkbox", TestTagType.Button),
        contentAlignment = Alignment.Center
    ) {
        Box(modifier = Modifier.size(size), contentAlignment = Alignment.Center) {
            if (selected) {
                Image(
                    painter = painterResource(checkedIcon),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize()
                )
            } else if (checked) {
                Image(
                    painter = painterResource(uncheckedIcon),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                // Unchecked look: a white square with a 1 dp outline in the given shape, inset 2
                // dp.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(2.dp)
                        .border(BorderStroke(1.dp, outlineColor), shape)
                        .background(Color.White, shape)
                )
            }
        }
    }
}
