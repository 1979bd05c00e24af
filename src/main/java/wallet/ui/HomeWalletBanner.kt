/*
 * Chooses what the home wallet area shows from the user's verification status. Verified, completed
 * or non-verified users get the clickable balance card, while a non-completed status, and a
 * missing user or status, each get a prompt button with its own icon and text. The same optional
 * action is wired to whichever element is shown.
 */
package wallet.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.user.model.User
import app.user.model.VerificationStatus
import app.wallet2.WalletDetailedBalance

@Composable
fun renderBanner(
    user: User?,
    balance: WalletDetailedBalance?,
    action: (() -> Unit)?
) {
    // user?.verificationStatus is null both when the user is null and when the status is null, so
    // both reach the null branch. Any status not listed falls to else and renders nothing.
    when (user?.verificationStatus) {
        VerificationStatus.Verified, VerificationStatus.Completed, VerificationStatus.NonVerified -> {
            // For these statuses, a missing balance renders nothing at all rather than a zero
            // card.
            if (balance != null) {
                Box(
                    modifier = Modifier
                        .clickable(
                            onClick = { action?.invoke() }
                        )
                        .padding(horizontal = 20.dp)
                ) {
                    renderBalance(balance = balance)
                }
            }
        }

        // Case where the user has not completed verification
        VerificationStatus.NonCompleted -> {
            renderButton(
                iconResId = ResourceIdsMain.nonCompletedWalletIcon,
                text = ResourceIds.nonCompletedWalletText,
                action = action,
            )
        }

        // Case where the user's verification status is not found or null
        null -> {
            renderButton(
                iconResId = ResourceIdsMain.missingStatusWalletIcon,
                text = ResourceIds.missingStatusWalletText,
                action = action,
            )
        }

        else -> {}
    }
}
