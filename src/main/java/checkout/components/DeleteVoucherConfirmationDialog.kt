/*
 * Shows a confirmation dialog for deleting a voucher with fixed title, message and icon resources,
 * passing visibility and the confirm and dismiss callbacks straight to showIconDialog; onDismiss
 * may be null.
 */
package checkout.components

import androidx.compose.runtime.Composable
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import components.dialogs.showIconDialog

@Composable
fun DeleteVoucherConfirmationDialog(
    visible: Boolean,
    onConfirm: () -> Unit,
    onDismiss: (() -> Unit)? = null
) {
    showIconDialog(
        visible = visible,
        onConfirm = onConfirm,
        onCancel = onDismiss,
        titleResId = ResourceIds.deleteVoucherTitle,
        messageResId = ResourceIds.deleteVoucherMessage,
        iconResId = ResourceIdsMain.deleteVoucherIcon
    )
}
