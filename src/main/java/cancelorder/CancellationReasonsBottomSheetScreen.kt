/*
 * Shows a bottom-sheet destination where the user picks one cancellation reason, and the choice is
 * returned to the previous screen through the result navigator. The reasons arrive as a nullable
 * array argument and are wrapped into selection items titled with each reason's title. The current
 * selection is passed as the sheet's initial value.
 */
package cancelorder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import bottomsheet.BottomSheetHeader
import bottomsheet.SingleSelectionBottomSheet
import bottomsheet.SingleSelectionBottomSheetItem
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import models2.OrderCancellationReasonUIModel

@Composable
@Destination(style = DestinationStyleBottomSheet::class)
fun CancellationReasonsBottomSheetScreen(
    selectedReason: OrderCancellationReasonUIModel?,
    reasons: Array<OrderCancellationReasonUIModel>?,
    resultNavigator: ResultBackNavigator<OrderCancellationReasonUIModel>
) {
    val configuration = LocalConfiguration.current
    // The height is in dp, so on an 800 dp tall screen the sheet's height stays between 160 and
    // 640 dp.
    val screenHeight = configuration.screenHeightDp.toFloat()
    // Sheet height is kept between 20% and 80% of the screen height
    val minHeight = (screenHeight * 0.2).toFloat()
    val maxHeight = (screenHeight * 0.8).toFloat()
    Column(
        modifier = Modifier.heightIn(minHeight.dp, maxHeight.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BottomSheetHeader()
        // Picking an item navigates back at once with the chosen model, which closes the sheet; a
        // null reasons array gives an empty list.
        SingleSelectionBottomSheet(
            titleResId = ResourceIds.cancellationReasonsTitle,
            initialValue = selectedReason,
            values = {
                reasons?.map { SingleSelectionBottomSheetItem(it.title, it) } ?: listOf()
            },
            onValueSelected = {
                resultNavigator.navigateBack(it)
            })
    }
}
