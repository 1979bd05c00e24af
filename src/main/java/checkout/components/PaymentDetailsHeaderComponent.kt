/*
 * Draws the payment details title row with a chevron icon at its end that reflects and toggles the
 * expanded state. The state itself is owned by the caller: isExpanded only chooses the icon, and
 * only taps on the icon, not the whole row, invoke onClick, which must flip that state for the
 * icon to change.
 */
package checkout.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors

@Composable
fun PaymentDetailsHeaderComponent(modifier: Modifier = Modifier, isExpanded: Boolean, onClick: () -> Unit) {

    // Chosen from the caller's isExpanded on each recomposition, so the icon changes only after
    // onClick updates that state.
    val chevron =
        if (isExpanded) ResourceIdsMain.expandedIcon
        else ResourceIdsMain.collapsedIcon

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(ResourceIds.paymentDetailsTitle),
            style = CustomTextStyle.getLargeBold()
                .copy(color = ThemeColors.titleColor)
        )
        // The weighted spacer takes all leftover width, pushing the icon to the far end of the
        // full-width row.
        Spacer(modifier = Modifier.weight(1f))

        // Interaction source for the ripple-free clickable icon
        val interactionSource = remember { MutableInteractionSource() }

        // Toggles expand / collapse
        Icon(
            painter = painterResource(chevron),
            contentDescription = null,
            modifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
            tint = Color.Unspecified
        )
    }
}
