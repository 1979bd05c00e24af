/*
 * Lists a user's contact details as labelled rows and chooses which rows appear from whether the
 * profile is complete. The user comes in as a lambda that is invoked again for every field, so
 * each row reads whatever the lambda returns at that moment. A complete profile shows first name,
 * last name, phone and email in that order. Otherwise only the phone row appears.
 */
package checkout.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.user.model.User
import presentation.components.ContactInfoItem

@Composable
fun ContactInfoDetailsComponent(
    user: () -> (User),
    modifier: Modifier = Modifier
) {
    // A null completeness flag counts as incomplete, which hides the name and email rows.
    val isLoggedIn = user().isCompleteProfile ?: false
    Column(modifier = modifier.fillMaxWidth()) {
        if (isLoggedIn) {
            // The !! calls throw if a complete profile lacks a shown field, so first name, last
            // name and email must be non-null whenever isCompleteProfile is true.
            ContactInfoItem(
                label = stringResource(ResourceIds.firstNameLabel),
                value = user().firstName!!,
                labelTextStyle = CustomTextStyle.mediumRegular.copy(color = ThemeColors.descriptionColor),
                valueTextStyle = CustomTextStyle.mediumRegular.copy(color = ThemeColors.dividerColor)
            )
            Spacer(Modifier.height(16.dp))

            ContactInfoItem(
                label = stringResource(ResourceIds.lastNameLabel),
                value = user().lastName!!,
                labelTextStyle = CustomTextStyle.mediumRegular.copy(color = ThemeColors.descriptionColor),
                valueTextStyle = CustomTextStyle.mediumRegular.copy(color = ThemeColors.dividerColor)
            )
            Spacer(Modifier.height(16.dp))
        }

        // This row is shown in both cases, so phoneNumber must be non-null for every user that
        // reaches this component, or the !! throws.
        ContactInfoItem(
            label = stringResource(ResourceIds.phoneLabel),
            value = user().phoneNumber!!,
            labelTextStyle = CustomTextStyle.mediumRegular.copy(color = ThemeColors.descriptionColor),
            valueTextStyle = CustomTextStyle.mediumRegular.copy(color = ThemeColors.dividerColor)
        )
        Spacer(Modifier.height(16.dp))

        if (isLoggedIn) {
            ContactInfoItem(
                label = stringResource(ResourceIds.emailLabel),
                value = user().email!!,
                labelTextStyle = CustomTextStyle.mediumRegular.copy(color = ThemeColors.descriptionColor),
                valueTextStyle = CustomTextStyle.mediumRegular.copy(color = ThemeColors.dividerColor)
            )
        }
    }
}
