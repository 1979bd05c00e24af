/*
 * Registers an argumentless destination that is shown as a bottom sheet. Its screen sends a
 * PickerSource result back to the screen that opened it.
 */
package app.destinations

import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import presentation.components.upload_file_component.PickerSource
import presentation.components.upload_file_component.UploadFileBottomSheetScreen

object UploadFileBottomSheetScreenDestination : DirectionDestination {

    override val route = "upload_file_bottom_sheet_screen"
    override val style: DestinationStyle = DestinationStyleBottomSheet

    override val baseRoute: String = "upload_file_bottom_sheet_screen"

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The opening screen needs a matching PickerSource result recipient to receive what
        // UploadFileBottomSheetScreen sends through this navigator.
        val pickerSource = resultBackNavigator<PickerSource>()
        UploadFileBottomSheetScreen(pickerSource)
    }
}
