/*
 * Shows a filter section: a header row with a label and an optional trailing icon, then either a
 * "no filter selected" message or a horizontally scrolling row of filter chips. The filter list
 * arrives as a supplier lambda and is read twice in each composition: once to choose between the
 * message and the chips, and once to pass the list to FiltersChipsComponent. The clear-all and
 * per-chip removal callbacks are handed through unchanged, so the caller owns the list and must
 * update it when a chip reports a removal.
 */
package app.filter.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selmeto.commonui.core.utils.ComponentType
import app.commonui.models.FilterDataItem
import commonui.components.HorizontalSpacer
import commonui.components.VerticalSpacer
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import ui.ext.testTag

@Composable
internal fun FilterSectionComponent(
    filterItems: () -> List<FilterDataItem>,
    label: String,
    screenName: String = "",
    onClearAll: (() -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    onRemoveFilter: (FilterDataItem) -> Unit
) {


    Column {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = 20.dp)
        ) {
            // weight(1f) gives the label whatever width is left after the spacer and trailing
            // icon, so a long label wraps, up to two lines, instead of pushing the icon out of the
            // row.
            Text(
                text = label,
                modifier = Modifier
                    .weight(1f)
                    .testTag(
                        screenName = screenName,
                        componentName = "filter_screen_selected_date_label",
                        componentType = ComponentType.Text,
                    ),
                maxLines = 2,
                style = CustomTextStyle.getLargeBold()
                    .copy(color = ThemeColors.getTitleColor())
            )
            HorizontalSpacer(8.dp)
            // When no trailing icon is given, the 8dp spacer is still laid out at the end of the
            // row.
            trailingIcon?.invoke()
        }
        VerticalSpacer(16.dp)

        // The supplier is called here and again for the chips, so both branches rely on it
        // returning the same list within one composition.
        if (filterItems().isEmpty()) {
            Text(
                text = stringResource(ResourceIds.no_filter_chips_selected),
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .testTag(
                        screenName = screenName,
                        componentName = "filter_screen_no_selected_filter_msg",
                        componentType = ComponentType.Text,
                    ),
                style = CustomTextStyle.getMediumRegular()
                    .copy(color = ThemeColors.getDescriptionColor()),
            )
        } else {
            FiltersChipsComponent(
                screenName = screenName,
                onClearAll = onClearAll,
                filterItems = filterItems(),
                onRemoveFilter = onRemoveFilter
            )
        }
    }
}
