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
    onValueSelected: (CommunicationLanguage?)->Unit
) {
    // title is used only as the text input's test tag and is never shown. A null selected means
    // nothing is preselected, and an empty list gives an empty sheet.
    SingleSelectionBottomSheet(
        fieldLabelResId = ResourceIds.resIdLg2,
        titleResId = ResourceIds.resIdC7,
        textInputTestTag = title,
        valueSelectionFieldTestTag = "select_communication_languages",
        itemsProvider = {
            list.map {
                SingleSelectionBottomSheetItem(
                    text = it.language,
                    value = it
                )
            }
        },
        valueSelected = selected,
       onValueSelected = onValueSelected
    )
}
