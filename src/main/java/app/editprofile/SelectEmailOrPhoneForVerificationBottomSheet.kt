/*
 * Shows a two-option single-choice sheet, tagged with the caller's flow string, and passes the
 * picked ContactType straight to onSelected.
 */
package app.editprofile

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import bottomsheet.SingleSelectionBottomSheet
import bottomsheet.SingleSelectionBottomSheetItem

/**
 * Asks whether the e-mail or the phone number is to be changed and hands the choice back.
 */
@Composable
fun SelectEmailOrPhoneForVerificationBottomSheet(
    flow: String,
    onSelected: (ContactType) -> Unit
) {
    // stringResource is a composable call, so the labels are read here and the values lambda only
    // captures plain strings, whatever context the sheet later invokes it in.
    val email = stringResource(id = R.string.email)
    val phoneNumber = stringResource(id = R.string.phone_number)
    SingleSelectionBottomSheet(
        titleResId = R.string.edit_email_or_phone_number,
        tag = flow,
        values = {
            listOf(
                SingleSelectionBottomSheetItem(label = email, value = ContactType.EMAIL),
                SingleSelectionBottomSheetItem(label = phoneNumber, value = ContactType.PHONE_NUMBER)
            )
        },
        onValueSelected = onSelected
    )
}
