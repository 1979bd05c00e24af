/*
 * Shows a bottom sheet with a header, a title and three picker rows for camera, gallery and file
 * browser. Tapping a row closes the sheet through ResultBackNavigator and delivers the matching
 * PickerSource as the navigation result. The sheet does no picking of its own; it only returns the
 * chosen enum to the screen that opened it.
 */
package presentation.components.upload_file_component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import com.selmeto.commonui.core.utils.TestTagType
import commonui.components.VerticalSpacer
import bottomsheet.BottomSheetHeader
import presentation.components.PickerItem
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import ui.ext.testTag
import ui.ext.testTagText
import com.ramcosta.composedestinations.result.ResultBackNavigator
import androidx.compose.ui.res.stringResource

@Composable
fun UploadFileBottomSheetScreen(resultNavigator: ResultBackNavigator<PickerSource>) {

    // screenHeightDp is already in dp, so its number can be scaled directly.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp

    // Keeps the sheet between 20% and 80% of the screen height; for example, an 800dp screen gives
    // a minimum of 160dp and a maximum of 640dp.
    Column(
        modifier = Modifier.heightIn(
            min = (screenHeight.value * 0.2).dp,
            max = (screenHeight.value * 0.8).dp
        )
    ) {
        BottomSheetHeader()

        Text(
            text = stringResource(ResourceIds.uploadFile),
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 8.dp)
                .testTag(
                    "upload_file_bottom_sheet_screen",
                    "upload_file_title",
                    TestTagType.Text
                ),
            style = CustomTextStyle.sp18LargeBold.copy(color = ThemeColors.dividerColor)
        )

        VerticalSpacer(16.dp)

        // Each row pops the sheet with its own constant, so the caller gets exactly one
        // PickerSource per tap.
        PickerItem(
            text = stringResource(ResourceIds.attachFromCamera),
            iconRes = ResourceIdsMain.icCamera,
            modifier = Modifier.testTagText("upload_file_bottom_sheet_screen", "attach_file_from_camera", "button")
        ) { resultNavigator.navigateBack(PickerSource.Camera) }

        PickerItem(
            text = stringResource(ResourceIds.attachFromGallery),
            iconRes = ResourceIdsMain.icGallery,
            modifier = Modifier.testTagText("upload_file_bottom_sheet_screen", "attach_file_from_gallery", "button")

        ) { resultNavigator.navigateBack(PickerSource.Gallery) }

        PickerItem(
            text = stringResource(ResourceIds.attachFromBrowser),
            iconRes = ResourceIdsMain.icFile,
            modifier = Modifier.testTagText("upload_file_bottom_sheet_screen", "attach_file_from_browser", "button")
        ) { resultNavigator.navigateBack(PickerSource.File) }
    }
}
