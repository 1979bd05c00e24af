/*
 * Lists every Gender constant in a single-selection bottom sheet and preselects selected. The
 * chosen constant is passed to onGenderSelected. text is used only as the tag, and null becomes
 * empty.
 */
package presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.resource.R
import app.user.model.Gender
import bottomsheet.SingleSelectionBottomSheet
import bottomsheet.SingleSelectionBottomSheetItem
import ui.ext.getLabelRes

@Composable
fun SelectGenderBottomSheetComponent(
    text: String? = "",
    selected: Gender? = null,
    onGenderSelected: (Gender) -> Unit
) {
    // The Context is captured during composition so that the values lambda can resolve each
    // constant's label with getString.
    val context = LocalContext.current
    SingleSelectionBottomSheet(
        titleResId = R.string.select_gender,
        tag = text.orEmpty(),
        tagSuffix = "select_gender",
        values = {
            Gender.values().map {
                SingleSelectionBottomSheetItem(
                    label = context.getString(it.getLabelRes()),
                    value = it
                )
            }
        },
        initialValue = selected,
        onValueSelected = onGenderSelected
    )
}
