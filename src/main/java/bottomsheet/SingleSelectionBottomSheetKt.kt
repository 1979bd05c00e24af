/*
 * Renders a single-choice list with a title, one row per item with a radio button, and a confirm
 * button that reports the chosen value. The current choice lives in remembered local state, seeded
 * from initialValue. Tapping a row or its radio replaces that choice, and the button stays
 * disabled while nothing is chosen. Each row shows either the caller's itemContent for the value
 * or the item's label as plain text.
 */
package bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import commonui.components.PrimaryButtonState
import commonui.components.RadioComponent
import commonui.components.ButtonComponent
import com.selmeto.commonui.core.utils.TestTagType
import ui.ext.testTag
import app.theme.CustomTextStyle
import app.theme.ThemeColors

/**
 * Selection is matched with ==, so T's equality decides which radio shows as selected. Two items
 * with equal values would both appear selected.
 */
@Composable
fun <T> SingleSelectionBottomSheet(
    titleResId: Int,
    buttonTextResId: Int = ResourceIds.confirm,
    tag: String = "",
    tagSuffix: String = "",
    values: () -> List<SingleSelectionBottomSheetItem<T>>,
    initialValue: T? = null,
    itemContent: (@Composable (T) -> Unit)? = null,
    onValueSelected: (T) -> Unit
) {
    // remember has no keys, so initialValue is read only on first composition. A different
    // initialValue passed later is ignored while this stays in composition.
    var selectedValue by remember { mutableStateOf(initialValue) }
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp

    // Height is held between 20% and 80% of the screen height. For example, an 800dp screen gives
    // a range of 160dp to 640dp, and the list scrolls beyond that.
    LazyColumn(
        modifier = Modifier.heightIn(
            min = (0.2 * screenHeight.value).dp,
            max = (screenHeight.value * 0.8).dp
        ), verticalArrangement = Arrangement.Top
    ) {
        item {
            Text(
                text = stringResource(titleResId),
                style = CustomTextStyle.getSp18LargeBold()
                    .copy(color = ThemeColors.getDividerColor()),
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 8.dp)
                    .testTag(
                        tag,
                        "${tagSuffix}_title",
                        TestTagType.Text,
                    ),
            )
        }
        // values() is called again whenever this content block is rebuilt, so each rebuild reads
        // the current list.
        items(values()) { item ->
            if (itemContent != null) {
                // With custom content the row has no fixed height, so its height follows whatever
                // itemContent draws. Its test tag type is Component rather than Text.
                Row(
                    modifier = Modifier
                        .clickable {
                            selectedValue = item.value
                        }
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .testTag(
                            tag,
                            "${tagSuffix}_item",
                            TestTagType.Component,
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // The content box takes the screen width minus 75dp, leaving room for the
                    // spacer and radio. For example, a 360dp screen gives a 285dp box.
                    Box(
                        modifier = Modifier
                            .width(screenWidth - 75.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        itemContent(item.value)
                    }
                    commonui.components.Spacer()
                    // The radio's click sets the same state as the row's click, so tapping either
                    // one selects the item.
                    RadioComponent(
                        selected = selectedValue == item.value,
                        onClick = { selectedValue = item.value }
                    )
                }
            } else {
                // With no itemContent, the row has a fixed 48dp height and shows item.label.
                Row(
                    modifier = Modifier
                        .clickable {
                            selectedValue = item.value
                        }
                        .padding(horizontal = 20.dp)
                        .height(48.dp)
                        .fillMaxWidth()
                        .testTag(
                            tag,
                            "${tagSuffix}_item",
                            TestTagType.Text,
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Box(
                        modifier = Modifier
                            .width(screenWidth - 75.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        Text(
                            text = item.label,
                            style = CustomTextStyle.getLargeRegular()
                                .copy(color = ThemeColors.getDividerColor()),
                        )
                    }
                    commonui.components.Spacer()
                    // The radio is selected only while selectedValue equals this item's value.
                    // Every row reads the same state, so picking one item clears the others.
                    RadioComponent(
                        selected = selectedValue == item.value,
                        onClick = { selectedValue = item.value }
                    )
                }
            }
        }
        item {
            // The button is Idle once any value has been chosen, including a non-null
            // initialValue. It is Disabled only while the selection is null.
            val buttonState = when {
                selectedValue != null -> PrimaryButtonState.Idle
                else -> PrimaryButtonState.Disabled
            }
            // The click passes selectedValue rather than initialValue. If the preset is never
            // changed, confirming reports initialValue itself.
            ButtonComponent(
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 12.dp)
                    .fillMaxWidth()
                    .testTag(
                        tag,
                        "${tagSuffix}_button",
                        TestTagType.Text,
                    ),
                state = buttonState,
                labelRes = buttonTextResId,
                onClick = {
                    onValueSelected(selectedValue!!)
                })
        }
    }
}
