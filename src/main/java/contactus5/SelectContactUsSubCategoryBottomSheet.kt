/*
 * Shows a bottom sheet listing only the complaint reasons that belong to the given contact
 * category, with the current reason passed in as the initial value. Picking one pops the sheet and
 * returns that reason to the caller through the result navigator, so a category has to be known
 * before this screen opens. The sheet's height is kept between a fifth and four fifths of the
 * screen.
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
import support.contact.ComplaintReason
import support.contact.ContactCategory
import ui.ext.getTypeLabelRes
import ui.ext.getTypesForCategory

@Composable
fun SelectContactUsSubCategoryBottomSheetScreen(
    currentCategoryOption: ComplaintReason?,
    category: ContactCategory,
    resultNavigator: ResultBackNavigator<ComplaintReason>
) {
    // For a 700 dp screen the sheet may range from 140 dp to 560 dp tall.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    val context = LocalContext.current
    // The sheet takes between 20% and 80% of the screen height
    Column(
        modifier = Modifier
            .heightIn(min = (0.2 * screenHeight.value).dp, max = (screenHeight.value * 0.8).dp)
    ) {
        BottomSheetHeader()

        // Items come from the category's own reason list, so a different category offers, and can
        // return, a different set of reasons.
        SingleSelectionBottomSheet(
            titleResId = ResourceIds.contactUsSubCategoryTitle,
            values = {
                category.getTypesForCategory().map { subCategory ->
                    SingleSelectionBottomSheetItem(
                        label = context.getString(subCategory.getTypeLabelRes()),
                        value = subCategory
                    )
                }
            },
            initialValue = currentCategoryOption,
            onValueSelected = {
                resultNavigator.navigateBack(
                    result = it
                )
            }
        )
    }
}
