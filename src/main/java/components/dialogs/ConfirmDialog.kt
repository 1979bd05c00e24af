package components.dialogs

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import commonui.components.HorizontalSpacer
import commonui.components.PrimaryButtonComponentStyle
import commonui.components.PrimaryButtonState
import commonui.components.SpacerWithSize
import commonui.components.PrimaryButtonComponent
import commonui.components.TextButtonComponent
import app.resource.DrawableIds
import app.resource.ResourceIds
import app.theme.ThemeColors
import app.theme.CustomTextStyle

/**
 * Generic Confirmation Dialog
 *
 * Shows optional content, a title, a message, a confirm button, an optional cancel button
 * and an optional outlined secondary button.
 *
 * @param visible Whether the dialog is visible
 * @param content Optional content shown above the title
 * @param title Dialog title text
 * @param messageResId Dialog message string resource
 * @param titleColorRes Cancel button label resource
 * @param messageColorRes Confirm button label resource
 * @param confirmColorRes Secondary button label resource
 * @param isDismissible Whether a close icon is shown when [onCancel] is set
 * @param onConfirm Callback when confirm button is clicked
 * @param onCancel Callback when cancel button or close icon is clicked; the cancel button is only shown when set
 * @param onSecondary Callback when the secondary button is clicked; the button is only shown when set
 * @param backgroundColor Message text color
 * @param showCancel Whether a dismiss request (outside click or back button) calls [onCancel]
 * @param isLoading Shows the confirm button as loading and ignores cancel and dismiss requests
 */
@Composable
fun showDialog(
    visible: Boolean,
    content: (@Composable () -> Unit)?,
    title: String,
    @StringRes messageResId: Int,
    titleColorRes: Int = ResourceIds.cancel,
    messageColorRes: Int = ResourceIds.confirm,
    confirmColorRes: Int = ResourceIds.secondaryAction,
    isDismissible: Boolean = false,
    onConfirm: () -> Unit,
    onCancel: (() -> Unit)? = null,
    onSecondary: (() -> Unit)? = null,
    backgroundColor: Color = ThemeColors.textSecondary(),
    showCancel: Boolean = onCancel != null,
    isLoading: Boolean = false,
) {
    if (visible) {
        // The lambda is rebuilt whenever showCancel, isLoading or onCancel changes. Without these
        // keys it would keep the first values it saw and could let a dismiss through while
        // loading.
        val onDismiss = remember(showCancel, isLoading, onCancel) {
            {
                // Outside clicks and the back button do nothing while loading. They also do
                // nothing when showCancel is false, even if onCancel is set.
                if (showCancel && !isLoading) {
                    // showCancel can be passed as true with no onCancel, so the safe call turns
                    // the dismiss into a no-op.
                    onCancel?.invoke()
                }
            }
        }
        // Dismissing only reports the request through onDismiss. The dialog stays on screen until
        // the caller passes visible = false.
        Dialog(
            onDismissRequest = onDismiss,
        ) {
            Box(
                modifier = Modifier
                    .clip(MaterialTheme.shapes.medium)
                    .background(Color.White),
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The close icon needs both an onCancel and isDismissible. isDismissible alone
                    // shows nothing.
                    if (onCancel != null && isDismissible) {
                        Icon(
                            painter = painterResource(DrawableIds.close),
                            contentDescription = stringResource(ResourceIds.close),
                            modifier = Modifier
                                .align(Alignment.End)
                                .clickable(onClick = onCancel),
                            tint = ThemeColors.textPrimary(),
                        )
                    }

                    // This top spacer is always added, whether or not the close icon is shown.
                    SpacerWithSize(24.dp)

                    // Any non-null content adds the 32dp spacer, even an empty lambda.
                    content?.let {
                        it()
                        SpacerWithSize(32.dp)
                    }
                    // Title
                    Text(
                        text = title,
                        color = ThemeColors.textPrimary(),
                        textAlign = TextAlign.Center,
                        style = CustomTextStyle.title,
                    )

                    SpacerWithSize(8.dp)

                    // Message
                    Text(
                        text = stringResource(messageResId),
                        color = backgroundColor,
                        textAlign = TextAlign.Center,
                        style = CustomTextStyle.body,
                    )


                    SpacerWithSize(32.dp)

                    // Buttons - only show cancel if onCancel is set
                    Row {
                        // The cancel button is present only when onCancel is set. showCancel does
                        // not affect it.
                        onCancel?.let {
                            // Cancelling is ignored while loading
                            val onCancelClick = remember(isLoading, onCancel) {
                                {
                                    if (!isLoading) {
                                        onCancel()
                                    }
                                }
                            }
                            // Both buttons use weight(1f), so with a cancel button they split the
                            // row evenly.
                            TextButtonComponent(
                                modifier = Modifier.weight(1f),
                                labelRes = titleColorRes,
                                onClick = onCancelClick,
                            )
                            HorizontalSpacer(16.dp)
                        }
                        // Without a cancel button, the confirm button fills the whole row.
                        PrimaryButtonComponent(labelRes = messageColorRes,
                            onClick = onConfirm,
                            modifier = Modifier.weight(1f),
                            state = if (isLoading) PrimaryButtonState.Loading else PrimaryButtonState.Idle,
                            )
                    }

                    // The secondary button gets its own full-width row below the confirm row, and
                    // it appears only when onSecondary is set.
                    onSecondary?.let {
                        SpacerWithSize(16.dp)


                        Row {
                            PrimaryButtonComponent(
                                labelRes = confirmColorRes,
                                onClick = onSecondary,
                                modifier = Modifier.weight(1f),
                                style = PrimaryButtonComponentStyle.Outlined
                            )
                        }
                    }


                    SpacerWithSize(28.dp)
                }
            }
        }
    }
}

/**
 * Confirmation dialog that shows an optional icon above the title.
 *
 * @param visible Whether the dialog is visible
 * @param iconResId Icon drawable resource, no icon when null
 * @param titleResId Dialog title string resource, also used as the icon's content description
 * @param messageResId Dialog message string resource
 * @param titleColorRes Cancel button label resource
 * @param messageColorRes Confirm button label resource
 * @param isDismissible Whether a close icon is shown when [onCancel] is set
 * @param onConfirm Callback when confirm button is clicked
 * @param onCancel Callback when cancel button or close icon is clicked
 * @param backgroundColor Message text color
 * @param showCancel Whether a dismiss request calls [onCancel]
 * @param isLoading Shows the confirm button as loading and ignores cancel and dismiss requests
 */
@Composable
fun showIconDialog(
    visible: Boolean,
    @DrawableRes iconResId: Int? = null,
    @StringRes titleResId: Int,
    @StringRes messageResId: Int,
    titleColorRes: Int = ResourceIds.cancel,
    messageColorRes: Int = ResourceIds.confirm,
    isDismissible: Boolean = false,
    onConfirm: () -> Unit,
    onCancel: (() -> Unit)? = null,
    backgroundColor: Color = ThemeColors.textSecondary(),
    showCancel: Boolean = onCancel != null,
    isLoading: Boolean = false,
) {
    showCustomDialog(
        visible = visible,
        content = {
            if (iconResId != null) {
                // The content lambda is never null here, so the 32dp spacer after it is always
                // added, even when iconResId is null and no image is drawn.
                Image(
                    painter = painterResource(iconResId),
                    contentDescription = stringResource(titleResId),
                )
            }
        },
        titleResId = titleResId,
        messageResId = messageResId,
        titleColorRes = titleColorRes,
        messageColorRes = messageColorRes,
        isDismissible = isDismissible,
        onConfirm = onConfirm,
        onCancel = onCancel,
        backgroundColor = backgroundColor,
        showCancel = showCancel,
        isLoading = isLoading,
    )
}

/**
 * Custom Dialog
 *
 * Confirmation dialog with custom content shown above the title.
 *
 * @param visible Whether the dialog is visible
 * @param content Optional content shown above the title
 * @param titleResId Dialog title string resource
 * @param messageResId Dialog message string resource
 * @param titleColorRes Cancel button label resource
 * @param messageColorRes Confirm button label resource
 * @param isDismissible Whether a close icon is shown when [onCancel] is set
 * @param onConfirm Callback when confirm button is clicked
 * @param onCancel Callback when cancel button or close icon is clicked
 * @param backgroundColor Message text color
 * @param showCancel Whether a dismiss request calls [onCancel]
 * @param isLoading Shows the confirm button as loading and ignores cancel and dismiss requests
 */
@Composable
fun showCustomDialog(
    visible: Boolean,
    content: (@Composable () -> Unit)?,
    @StringRes titleResId: Int,
    @StringRes messageResId: Int,
    titleColorRes: Int = ResourceIds.cancel,
    messageColorRes: Int = ResourceIds.confirm,
    isDismissible: Boolean = false,
    onConfirm: () -> Unit,
    onCancel: (() -> Unit)? = null,
    backgroundColor: Color = ThemeColors.textSecondary(),
    showCancel: Boolean = onCancel != null,
    isLoading: Boolean = false,
) {
    // The title resource is resolved here, so callers pass ids and showDialog receives plain text.
    showDialog(
        visible = visible,
        content = content,
        title = stringResource(titleResId),
        messageResId = messageResId,
        titleColorRes = titleColorRes,
        messageColorRes = messageColorRes,
        isDismissible = isDismissible,
        onConfirm = onConfirm,
        onCancel = onCancel,
        backgroundColor = backgroundColor,
        showCancel = showCancel,
        isLoading = isLoading,
    )
}
