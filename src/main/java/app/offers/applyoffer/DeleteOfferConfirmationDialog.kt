/*
 * Shows the delete-offer confirmation through showIconDialog with a fixed icon, title and message;
 * the caller controls visibility and passes the confirm and optional cancel handlers straight
 * through.
 */
package app.offers.applyoffer

import androidx.compose.runtime.Composable
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import components.dialogs.showIconDialog

@Composable
fun DeleteOfferConfirmationDialog(
    visible: Boolean,
    onConfirm: () -> Unit,
    onDismiss: (() -> Unit)? = null, //optional, can be null
) {
    showIconDialog(visible = visible,
        iconResId = ResourceIdsMain.deleteIcon,
        titleResId = ResourceIds.deleteOfferTitle,
        messageResId = ResourceIds.deleteOfferMessage,
        onConfirm = onConfirm,
        onCancel = onDismiss)
}
