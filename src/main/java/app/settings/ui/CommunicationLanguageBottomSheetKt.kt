/*
 * Shows a single-selection bottom sheet listing the given communication languages, each labelled
 * by its language text, with the selected one preset, and passes the chosen entry to
 * onValueSelected.
 */
package app.settings.ui

import app.content.CommunicationLanguage
import app.resource.ResourceIds
import bottomsheet.SingleSelectionBottomSheet
import bottomsheet.SingleSelectionBottomSheetItem
import androidx.compose.runtime.Composable

@Composable
fun CommunicationLanguageBottomSheet(
    list: List<CommunicationLanguage> = emptyList(),
    selected: CommunicationLanguage? = null,
    title: String = "",
    onValueSelected: (CommunicationLanguage)->Unit
) {
    // The title string is used only as the test tag here; the items are built lazily, and an empty
    // list gives no items.
    SingleSelectionBottomSheet(
        titleResId = ResourceIds.resIdC7,
        tag = title,
        tagSuffix = "select_communication_languages",
        values = {
            list.map {
                SingleSelectionBottomSheetItem(
                    label = it.language,
                    value = it
                )
            }
        },
        initialValue = selected,
       onValueSelected = onValueSelected
    )
}
