/*
 * Shows a rounded "remind me" row with an icon, a label and a trailing control. The control is a
 * spinner while isChecked is true and otherwise a switch reflecting hasReminder.
 */
package order_details_screen.components

import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.resource.R
import commonui.components.LoadingIndicator
import presentation.components.SwitchComponent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
internal fun OrderRemindMeComponent(hasReminder: Boolean, isChecked: Boolean, onSwitchClicked: () -> Unit) {
    // The padding comes before clip and background, so it forms an outer margin and the rounded
    // coloured area starts inside it.
    Box(modifier = Modifier.padding(horizontal = 20.dp)
            .padding(top = 8.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(ThemeColors.outlineColor)) {

        Row(modifier = Modifier.padding(12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {

            Image(painter = painterResource(R.drawable.ic_remind_me),
                    contentDescription = stringResource(R.string.remind_me_icon_description),
                    modifier = Modifier.padding(end = 6.dp))
            // Weight 1f gives the label all the width left over after the icon and the trailing
            // control, which pushes the control to the end.
            Text(modifier = Modifier.weight(1f),
                    text = stringResource(R.string.remind_me),
                    style = CustomTextStyle.mediumRegular.copy(color = ThemeColors.dividerColor))
            // While isChecked is true the switch is hidden, so it cannot be toggled again until
            // the caller clears the flag.
            if (isChecked) {
                LoadingIndicator(28.dp, color = ThemeColors.accentColor)
            } else {
                // The switch shows hasReminder, and a click only forwards to onSwitchClicked with
                // no argument, leaving the caller to decide the new state.
                SwitchComponent(hasReminder) { onSwitchClicked.invoke() }
            }
        }
    }
}
