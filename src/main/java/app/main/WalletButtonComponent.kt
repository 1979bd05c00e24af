/*
 * Draws a full-width, clickable translucent card that shows either an icon with a prompt label or
 * the wallet balance, followed by a small white round action button. The label and icon are chosen
 * first from the user and their verification status. The row then picks the balance or the prompt
 * from that status. Tapping anywhere on the card calls buttonOnClick.
 */
package app.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeDimens
import app.user.model.User
import app.user.model.VerificationStatus
import app.wallet2.WalletDetailedBalance
import commonui.components.HorizontalSpacer
import commonui.components.VerticalSpacer

@Composable
fun WalletButtonComponent(
    modifier: Modifier = Modifier,
    wallet: WalletDetailedBalance?,
    user: User?,
    buttonOnClick: () -> Unit,
) {

    // A null user gets the guest label, a NonCompleted user the incomplete label, and any other
    // status (including null) the default label.
    val labelRes = user?.let {
        if (user.verificationStatus == VerificationStatus.NonCompleted) {
            ResourceIds.walletIncompleteLabel
        } else ResourceIds.walletDefaultLabel
    } ?: ResourceIds.walletGuestLabel

    // The icon depends only on whether a user exists, not on the user's status.
    val iconRes =
        if (user == null) ResourceIdsMain.walletGuestIcon
        else ResourceIdsMain.walletUserIcon

    // clip comes before clickable and background, so the touch ripple and the translucent fill are
    // both cut to the rounded shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clip(ThemeDimens.roundedShape())
            .clickable { buttonOnClick() }
            .background(Color.White.copy(alpha = 0.25f))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // The balance is only shown once the user has passed the verification step
            if (user == null || user.verificationStatus == null || user.verificationStatus != VerificationStatus.Completed && user.verificationStatus != VerificationStatus.Verified && user.verificationStatus != VerificationStatus.NonVerified) {
                // This branch runs for a null user, a null status, or any status other than
                // Completed, Verified and NonVerified. For example, NonCompleted shows the
                // incomplete label chosen above.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(30.dp)
                )
                HorizontalSpacer(4.dp)
                // weight with fill = false caps the label at the width left beside the action
                // button without stretching it. A long label then wraps instead of pushing the
                // button out.
                Text(
                    text = stringResource(labelRes),
                    modifier = Modifier.weight(1f, fill = false),
                    style = CustomTextStyle.smallRegular.copy(color = Color.White),
                )

            } else {
                // weight(1f) takes all the free width, which pushes the action button to the right
                // edge.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = stringResource(ResourceIds.walletBalanceTitle),
                        style = CustomTextStyle.smallRegular.copy(color = Color.White)
                    )
                    VerticalSpacer(4.dp)
                    // A null wallet still shows a balance, rendered as "0.00" followed by the
                    // currency label.
                    val balance = wallet?.formatTotalBalance() ?: "0.00"
                    Text(
                        text = balance + " " + stringResource(ResourceIds.currencyLabel),
                        style = CustomTextStyle.amount.copy(color = Color.White)
                    )
                }
            }

            // The caller's modifier is applied to the trailing round action button
            Box(
                modifier = modifier
                    .background(Color.White, CircleShape)
                    .clip(CircleShape)
                    .size(32.dp)
            ) {
                // The 18dp icon is centred inside the 32dp white circle.
                Icon(
                    painter = painterResource(ResourceIdsMain.walletActionIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(18.dp),
                    tint = Color.Black
                )
            }
        }
    }
}
