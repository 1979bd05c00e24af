/*
 * Shows a bottom sheet of the given cinemas as a multi-selection or single-selection list,
 * depending on the mode, with the current selection preselected. Whichever list is shown, the
 * picked cinemas are wrapped in a DradeVikBottomSheetResult and sent back through the result
 * navigator.
 */
package dradevik

import androidx.compose.runtime.Composable
import app.commonui.models.CinemaUIModel
import app.enums.SelectionMode
import app.resource.ResourceIds
import bottomsheet.BaseBottomSheetScreenComponent
import bottomsheet.BottomSheetHeader
import bottomsheet.MultiSelectionBottomSheetComponent
import bottomsheet.MultiSelectionBottomSheetItem
import bottomsheet.SingleSelectionBottomSheet
import bottomsheet.SingleSelectionBottomSheetItem
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun DradeVikBottomSheetScreen(
    cinemas: Array<CinemaUIModel>,
    selectedCinemas: Array<CinemaUIModel>,
    dradeVikMode: SelectionMode,
    resultNavigator: ResultBackNavigator<DradeVikBottomSheetResult>
) {
    BaseBottomSheetScreenComponent {
        BottomSheetHeader()

        // Any mode other than MultiSelection falls through to the single-selection branch.
        if (dradeVikMode == SelectionMode.MultiSelection) {
            MultiSelectionBottomSheetComponent(
                ResourceIds.dradeVikTitle,
                ResourceIds.dradeVikAction,
                ResourceIds.dradeVikHint,
                values = {
                    cinemas.map { cinema ->
                        MultiSelectionBottomSheetItem(
                            label = cinema.getName(),
                            value = cinema,
                        )
                    }
                },
                initialSelection = { selectedCinemas.toList() },
                onValuesSelected = { selectedItems ->
                    run {
                        // Sends the chosen items back to the caller as this screen's result.
                        resultNavigator.navigateBack(DradeVikBottomSheetResult(selectedItems))
                    }
                },
            )
        } else {
            // Only the first of selectedCinemas is preselected, or nothing when the array is
            // empty; the result always holds exactly the one picked cinema.
            SingleSelectionBottomSheet(
                ResourceIds.dradeVikTitle,
                values = {
                    cinemas.map { cinema ->
                        SingleSelectionBottomSheetItem(
                            label = cinema.getName(),
                            value = cinema,
                        )
                    }
                },
                initialValue = selectedCinemas.firstOrNull(),
                onValueSelected = {
                    resultNavigator.navigateBack(
                        DradeVikBottomSheetResult(listOf(it))
                    )
                }
            )
        }
    }
}
