/*
 * Lays out a centered column with an illustration, a title, an optional email form, a primary
 * button and an optional secondary text button. The isEmailUnverified flag gates both the email
 * form and the secondary button, so when it is false only the illustration, title and primary
 * button appear. Click handlers are wrapped in lambdas and called on each click.
 */
package app.wallet.viewmodel

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.ui.form.EmailField
import app.user.model.User
import commonui.components.PrimaryButtonState
import commonui.components.PrimaryButtonComponent
import commonui.components.TextButtonComponent
import commonui.components.verticalSpacer
import commonui.form.FormComponent

/**
 * secondaryButtonTextRes and secondaryButtonOnClick are read only when isEmailUnverified is true,
 * so callers may leave their defaults otherwise.
 */
@Composable
fun UnverifiedEmailWalletContent(
    titleRes: Int,
    user: User?,
    buttonTextRes: Int,
    primaryButtonOnClick: () -> Unit,
    primaryButtonState: PrimaryButtonState = PrimaryButtonState.Idle,
    secondaryButtonTextRes: Int = ResourceIds.defaultSecondaryButtonText,
    secondaryButtonOnClick: () -> Unit = {},
    isEmailUnverified: Boolean
) {
    // Fills the screen with 20dp side margins and centers each child horizontally.
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        verticalSpacer(32.dp)
        // A null contentDescription marks the illustration as decorative, so accessibility
        // services skip it.
        Image(
            painter = painterResource(ResourceIdsMain.unverifiedEmailIllustration),
            contentDescription = null,
        )
        verticalSpacer(32.dp)
        Text(
            text = stringResource(titleRes),
            style = CustomTextStyle.getMediumRegular().copy(
                color = ThemeColors.getDescriptionColor(),
                textAlign = TextAlign.Center
            )
        )
        verticalSpacer(32.dp)
        if (isEmailUnverified) {
            // The form starts from a fresh FormState and holds one EmailField, prefilled with the
            // user's email or an empty string when user?.email yields null; its string callback is
            // NoOpStringConsumer, which discards every value.
            FormComponent(
                EmptyStateFactory,
                {
                    listOf(
                        EmailField(
                            "unverified_email_wallet_screen",
                            initialValue = user?.email ?: "",
                            false,
                            null,
                            null,
                            NoOpStringConsumer
                        )
                    )
                }
            )
        }
        // Shown in every case; its state defaults to Idle unless the caller passes another.
        PrimaryButtonComponent(
            labelRes = buttonTextRes,
            onClick = { primaryButtonOnClick() },
            modifier = Modifier.fillMaxWidth(),
            state = primaryButtonState
        )
        // The spacer and secondary button appear below the primary button only for an unverified
        // email.
        if (isEmailUnverified) {
            verticalSpacer()
            TextButtonComponent(
                modifier = Modifier.fillMaxWidth(),
                labelRes = secondaryButtonTextRes,
                onClick = { secondaryButtonOnClick() }
            )
        }
    }
}
