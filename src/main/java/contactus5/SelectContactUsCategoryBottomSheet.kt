/*
 * Shows a bottom sheet listing every contact category for single selection, with the caller's
 * current category passed in as the initial value. Picking an entry pops the sheet and returns the
 * chosen category to the previous screen through the result navigator. The sheet's height is
 * bounded relative to the device screen height.
 */
package contactus5

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import bottomsheet.BottomSheetHeader
import bottomsheet.SingleSelectionBottomSheet
import bottomsheet.SingleSelectionBottomSheetItem
import com.ramcosta.composedestinations.result.ResultBackNavigator
import support.contact.ContactCategory
import ui.ext.getCategoryLabelRes

@Composable
fun SelectContactUsCategoryBottomSheetScreen(
    currentCategory: ContactCategory?,
    resultNavigator: ResultBackNavigator<ContactCategory>
) {
    // screenHeightDp is already in dp; for an 800 dp screen the bounds below work out to 160 dp
    // minimum and 640 dp maximum.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // Captured here so the values lambda can turn each category's label resource id into a string.
    val context = LocalContext.current
    // The sheet takes between 20% and 80% of the screen height
    Column(
        modifier = Modifier
            .heightIn(min = (0.2 * screenHeight.value).dp, max = (screenHeight.value * 0.8).dp)
    ) {
        BottomSheetHeader()

        // currentCategory is nullable, so the sheet can open with no initial value.
        SingleSelectionBottomSheet(
            titleResId = ResourceIds.contactUsCategoryTitle,
            values = {
                ContactCategory.values().map { category ->
                    SingleSelectionBottomSheetItem(
                        label = context.getString(category.getCategoryLabelRes()),
                        value = category
                    )
                }
            },
            initialValue = currentCategory,
            onValueSelected = {
                resultNavigator.navigateBack(
                    result = it
                )
            }
        )
    }
}
