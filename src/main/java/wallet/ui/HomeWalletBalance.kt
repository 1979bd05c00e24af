/*
 * Draws the wallet balance card: a rounded box in the OTP background color holding one row, with a
 * title at the start and, at the end, the formatted amount and unit followed by a tinted wallet
 * icon. A missing balance shows a zero amount rather than hiding the card.
 */
package wallet.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import commonui.components.Spacer
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.wallet2.WalletDetailedBalance

@Composable
fun renderBalance(
    balance: WalletDetailedBalance?
) {
    // The background is applied before the padding, so the rounded medium-shape fill spans the
    // whole card, including its 16/12/8/12 dp insets.
    Box(
        modifier = Modifier
            .background(
                ThemeColors.otpBackgroundColor,
                MaterialTheme.shapes.medium
            )
            .padding(start = 16.dp, top = 12.dp, end = 8.dp, bottom = 12.dp)
    ) {
        // SpaceBetween pushes the title to the start and the amount group to the end of the
        // full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = stringResource(ResourceIds.walletBalanceTitle),
                style = CustomTextStyle.smallRegular.copy(color = ThemeColors.descriptionColor),
            )

            Row {
                // A null balance falls back to the literal 0.00 through the elvis operator, and
                // the localized unit follows after a single space in either case.
                Text(
                    text = "${balance?.formatTotalBalance() ?: "0.00"} ${stringResource(ResourceIds.walletBalanceUnit)}",
                    style = CustomTextStyle.sp20LargeBold.copy(color = ThemeColors.dividerColor),
                )

                Spacer(size = 8.dp)
                // A null contentDescription marks the icon as decorative for accessibility
                // services, and the tint recolors it to the indicator color whatever the
                // drawable's own colors.
                Image(
                    painter = painterResource(ResourceIdsMain.walletBalanceIcon),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(color = ThemeColors.indicatorColor)
                )
            }
        }
    }
}
