/*
 * Draws the bottom payment summary: subtotal and discount rows, a divider, then a row that splits
 * its width between the total (with a note) and the pay button. All amounts come in as parameters,
 * and the only arithmetic is the total. The button's state comes from the caller's ButtonState,
 * and its click is passed straight to onPayClicked.
 */
package booking.anothermethod

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.containerColor
import app.theme.descriptionColor
import app.theme.dividerColor
import commonui.components.ButtonState
import commonui.components.PriceComponent
import commonui.components.Spacer
import commonui.components.PrimaryButtonComponent

@Composable
fun AnotherPaymentMethodFooterComponent(
    payButtonState: ButtonState,
    onPayClicked: () -> Unit,
    subtotal: Double,
    discount: Double,
) {
    // Elevation of 16dp casts a shadow that lifts the footer above the content behind it, and the
    // inner Box fills the width with a white background.
    Surface(elevation = 16.dp) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)) {
            Column(modifier = Modifier.padding(20.dp)) {
                PaymentInfoItem(stringResource(ResourceIds.subtotal), subtotal)
                Spacer()
                PaymentInfoItem(stringResource(ResourceIds.discount), discount)
                Spacer(size = 16.dp)
                Divider(
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = containerColor
                )
                Spacer(size = 16.dp)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This column and the button both take weight 1f, so each gets half of the
                    // row's width.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            stringResource(ResourceIds.total),
                            style = CustomTextStyle.mediumBold.copy(color = descriptionColor)
                        )
                        Spacer(size = 4.dp)
                        // The total is worked out here rather than passed in: discount is
                        // subtracted from subtotal, so a subtotal of 120.0 and a discount of 20.0
                        // show 100.0. A discount larger than the subtotal gives a negative number,
                        // which goes to PriceComponent unchanged.
                        PriceComponent(price = subtotal - discount)
                        Spacer(size = 4.dp)
                        Text(
                            stringResource(ResourceIds.total_note),
                            style = CustomTextStyle.smallRegular.copy(color = descriptionColor)
                        )
                    }
                    PrimaryButtonComponent(
                        labelRes = ResourceIds.pay,
                        onClick = onPayClicked,
                        modifier = Modifier.weight(1f),
                        state = payButtonState
                    )
                }
            }
        }
    }
}

/**
 * Draws one label and amount line, with the label at the start and the amount pushed to the end by
 * SpaceBetween. It is used for both the subtotal and discount rows.
 */
@Composable
private fun PaymentInfoItem(label: String, amount: Double) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            style = CustomTextStyle.mediumRegular.copy(color = descriptionColor)
        )
        PriceComponent(price = amount, textStyle = CustomTextStyle.mediumSemiBold.copy(color = dividerColor))
    }
}
