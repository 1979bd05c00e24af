package bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.PrimaryButtonState
import commonui.components.ButtonComponent
import presentation.components.RoundedCheckboxComponent

/**
 * Presents a scrollable list of multiselect items within a bottom sheet.
 *
 * @param headerTextRes String resource for the sheet heading.
 * @param selectAllTextRes String resource for the "Select All" row.
 * @param confirmTextRes String resource for the confirm CTA button.
 * @param testTag Test tag of the list container.
 * @param selectAllTestTag Test tag applied to the "Select All" row and to each item row.
 * @param confirmTag Test tag applied to the confirm button.
 * @param values Lambda invoked to produce the list to render.
 * @param initialSelection Lambda invoked to produce the initially selected [T] values.
 * @param onValuesSelected Callback emitting the confirmed selection.
 */
@Composable
fun <T> MultiSelectionBottomSheetComponent(
    headerTextRes: Int,
    selectAllTextRes: Int,
    confirmTextRes: Int = ResourceIds.RESOURCE_BUTTON_CONTINUE_TITLE,
    testTag: String = "",
    selectAllTestTag: String = "",
    confirmTag: String = "",
    values: () -> List<MultiSelectionBottomSheetItem<T>>,
    initialSelection: () -> List<T> = { emptyList() },
    onValuesSelected: (List<T>) -> Unit,
) {
    // Read only on first composition because remember has no keys, so later changes in what
    // initialSelection returns are ignored. The state is not saveable and resets when this leaves
    // composition.
    val selectedItems = remember { mutableStateListOf<T>().apply { addAll(initialSelection()) } }

    // Adds when absent and removes when present, so a second tap undoes the first.
    fun toggleSelection(value: T) {
        if (selectedItems.contains(value)) {
            selectedItems.remove(value)
        } else {
            selectedItems.add(value)
        }
    }

    // Bounds the list to 20%–80% of screen height, e.g. 800dp gives 160dp to 640dp; longer content
    // scrolls.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    val sheetModifier =
        Modifier
            .testTag(testTag)
            .heightIn(
                min = (screenHeight.value * 0.2).dp,
                max = (screenHeight.value * 0.8).dp,
            )

    LazyColumn(
        modifier = sheetModifier,
        verticalArrangement = Arrangement.Top,
    ) {
        // Compares counts only. For example, 3 items with 3 selected gives true, and an empty list
        // with nothing selected gives 0 == 0, so the row shows checked.
        val allSelected = selectedItems.size == values().size

        item {
            Text(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                text = stringResource(headerTextRes),
                style = CustomTextStyle.SP_18_LARGE_BOLD.copy(color = ThemeColors.divider),
            )
        }

        item {
            MultiSelectionListItem(
                label = stringResource(selectAllTextRes),
                testTag = selectAllTestTag,
                checked = allSelected,
                onClick = {
                    if (allSelected) {
                        selectedItems.clear()
                    } else {
                        // Clearing first keeps each value once instead of appending copies of
                        // values already selected.
                        selectedItems.clear()
                        selectedItems.addAll(values().map { it.value })
                    }
                },
            )
        }

        // values() is invoked again here, so rows reflect whatever list it returns on this
        // composition.
        items(values()) { item ->
            MultiSelectionListItem(
                label = item.label,
                testTag = selectAllTestTag,
                checked = selectedItems.contains(item.value),
                onClick = { toggleSelection(item.value) },
            )
        }

        item {
            ButtonComponent(
                modifier =
                    Modifier
                        .padding(horizontal = 20.dp, vertical = 12.dp)
                        .fillMaxWidth()
                        .testTag(confirmTag),
                state = if (selectedItems.isEmpty()) PrimaryButtonState.Disabled else PrimaryButtonState.Idle,
                labelRes = confirmTextRes,
                onClick = { onValuesSelected(selectedItems.toList()) },
            )
        }
    }
}

/**
 * Displays an individual row allowing the user to toggle selection.
 *
 * @param label Visual text representing the row option.
 * @param testTag Test tag for the row.
 * @param checked Boolean flag describing selection state.
 * @param onClick Callback invoked when the row is toggled.
 */
@Composable
private fun MultiSelectionListItem(
    label: String,
    testTag: String = "",
    checked: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .clickable(onClick = onClick)
                .padding(horizontal = 20.dp)
                .height(48.dp)
                .fillMaxWidth()
                .testTag(testTag),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            style = CustomTextStyle.LARGE_REGULAR.copy(color = ThemeColors.divider),
        )
        // The checkbox's new value is ignored and the row's onClick is reused, so tapping the box
        // or the row toggles the same state.
        RoundedCheckboxComponent(checked = checked, onCheckedChange = { onClick() })
    }
}
