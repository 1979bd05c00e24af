/*
 * Shows a price in one Text: an optional leading minus, the amount from formatPrice, a space, then
 * a unit string picked from two resources by altUnit.
 */
package commonui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import ui.ext.formatPrice

/**
 * negative only adds a "-" prefix and never checks the sign of price. price can be null and goes
 * straight to formatPrice, so how null shows depends on that extension.
 */
@Composable
fun PriceComponent(
    modifier: Modifier = Modifier,
    price: Double?,
    negative: Boolean = false,
    altUnit: Boolean = false,
    textStyle: TextStyle = CustomTextStyle.getSp18LargeBold()
        .copy(
            color = ThemeColors.getTitleColor()
        )
) =
    Text(
        text = "${if (negative) "-" else ""}${price.formatPrice()} ${
            stringResource(
                id = if (altUnit) ResourceIds.priceUnitAlt
                else ResourceIds.priceUnit
            )
        }",
        modifier = modifier,
        style = textStyle
    )
