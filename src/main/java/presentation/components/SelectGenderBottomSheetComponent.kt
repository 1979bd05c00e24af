package presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.resource.R
import app.user.model.Gender
import bottomsheet.SingleSelectionBottomSheet
import bottomsheet.SingleSelectionBottomSheetItem
import ui.ext.getResourceString

/**
 * Offers one row per Gender value, in declaration order, with each label resolved through the
 * current context's string resources.
 */
@Composable
fun SelectGenderBottomSheetComponent(
    text: String? = "",
    selected: Gender? = null,
    onGenderSelected: (Gender) -> Unit
) {
    val context = LocalContext.current
    SingleSelectionBottomSheet(
        titleRes = R.string.select_gender,
        subtitle = text,
        testTag = "select_gender",
        items = {
            Gender.values().map {
                // A new Gender constant appears here automatically, provided getResourceString
                // maps it.
                SingleSelectionBottomSheetItem(
                    label = context.getString(it.getResourceString()),
                    value = it
                )
            }
        },
        selected = selected,
        onSelected = onGenderSelected
    )
}
