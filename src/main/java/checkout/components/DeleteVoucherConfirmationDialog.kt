package checkout.components

import androidx.compose.runtime.Composable
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import components.dialogs.ConfirmDialog

/**
 * Thin wrapper: visibility and both callbacks go straight to ConfirmDialog, while title, message
 * and icon are fixed to voucher deletion.
 */
@Composable
fun DeleteVoucherConfirmationDialog(
    visible: Boolean,
    onConfirm: () -> Unit,
    onDismiss: (() -> Unit)? = null
) {
    ConfirmDialog.showIconDialog(
        visible = visible,
        onConfirm = onConfirm,
        onDismiss = onDismiss,
        title = ResourceIds.deleteVoucherTitle,
        message = ResourceIds.deleteVoucherMessage,
        iconRes = ResourceIdsMain.deleteVoucherIcon
    )
}
