/*
 * Renders the voucher section of a checkout as a collapsible panel. Its header toggles the panel
 * open and shut. Inside are a row for each voucher already on the order, with a remove action, and
 * a code field with an apply button while the order still has room for vouchers. The view model
 * supplies the typed code, a sheet state and one-shot events; on add or delete success the new
 * Order is passed up through onOrderObjectChanged. Because order() is re-read at each use, the
 * latest order drives the list. A remove only reaches deleteVoucher after the user confirms it in
 * a dialog.
 */
package app.voucher

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import checkout.components.DeleteVoucherConfirmationDialog
import commonui.components.HorizontalSpacer
import commonui.components.PrimaryButtonState
import commonui.components.TextFieldComponent
import commonui.components.VerticalSpacer
import commonui.components.PrimaryButtonComponent
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.booking3.Order
import app.booking3.Voucher
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.theme.ThemeDimens2
import presentation.components.ExpandableView
import snackbar.SnackbarManager
import snackbar.SnackbarMessage
import snackbar.SnackbarType
import ui.ext.formatPrice

/**
 * The caller owns the Order. This composable never changes it itself; it only reports the
 * replacement order carried by success events.
 */
@Composable
fun VoucherComponent(
    voucherComponentViewModel: VoucherComponentViewModel,
    order: () -> Order,
    onOrderObjectChanged: (Order) -> Unit
) {

    // collectAsState makes each change to the view model's code or state flow recompose this
    // function, so every value derived below is recomputed then.
    val voucherText = voucherComponentViewModel.code.collectAsState().value
    val voucherState = voucherComponentViewModel.state.collectAsState().value
    // Local UI state that starts open; it is kept across recompositions but not stored in the view
    // model.
    val expanded = remember { mutableStateOf(true) }

    // voucher to be deleted from endpoint
    val deletingVoucher = remember { mutableStateOf(Pair(false, "")) }

    // Set to true after a voucher is added successfully. While it is true and the order holds
    // vouchers, the code field is replaced by the add-another link.
    val isDeletingDialogVisible = remember { mutableStateOf(false) }


    val focusManager = LocalFocusManager.current

    // Loading is checked first, so a request in flight shows the spinner even if the field has
    // since been cleared; for example, a blank field while idle gives Disabled, but a blank field
    // while loading still gives Loading.
    val buttonState = when {
        voucherState is VoucherSheetState.Loading -> PrimaryButtonState.Loading
        voucherText.trim().isEmpty() -> PrimaryButtonState.Disabled
        else -> PrimaryButtonState.Idle
    }


    // True while a verify or delete request runs. It disables the text field and makes remove taps
    // do nothing, so two requests can't overlap from this screen.
    val isDisabled =
        voucherState is VoucherSheetState.Loading || voucherState is VoucherSheetState.DeletingVoucher

    // Resolved during composition because stringResource is itself composable and cannot be called
    // inside the coroutine below.
    val noVouchersText = stringResource(ResourceIds.voucherAdded)

    val coroutineScope = rememberCoroutineScope()
    // The constant key runs this block once per entry into composition. collectLatest cancels the
    // handling of an earlier event if a newer one arrives first.
    LaunchedEffect(key1 = true) {
        coroutineScope.launch {
            voucherComponentViewModel.screenEvents.collectLatest { event ->
                when (event) {
                    is VoucherEvent.AddVoucherSucceededEvent -> {
                        SnackbarManager.showMessage(
                            SnackbarMessage(
                                message = noVouchersText,
                                icon = ResourceIdsMain.successIcon,
                                type = SnackbarType.Success
                            )
                        )
                        // Collapses the input into the add-another link right after a successful
                        // add.
                        isDeletingDialogVisible.value = true
                        // Hands the server's updated order to the caller; the voucher list and the
                        // seat check below change only once the caller's order() returns it.
                        onOrderObjectChanged(event.order) // Update order object
                    }
                    is VoucherEvent.DeleteVoucherSucceededEvent -> {
                        SnackbarManager.showSuccessResource(ResourceIds.voucherRemoved)
                        onOrderObjectChanged(event.order) // Update order object
                    }
                    is VoucherEvent.DeleteVoucherFailedEvent -> SnackbarManager.showError(event.error)
                    else -> {}
                }
            }
        }
    }

    // The header row is always shown; expandedContent is shown or hidden according to the expanded
    // flag passed at the end.
    ExpandableView(
        content = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(ResourceIds.voucherTitle),
                    style = CustomTextStyle.headerBold.copy(color = ThemeColors.headerColor)
                )
                Spacer(modifier = Modifier.weight(1f))
                Icon(
                    painter = painterResource(if (expanded.value) ResourceIdsMain.collapseIcon else ResourceIdsMain.expandIcon),
                    contentDescription = null,
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Flips the local flag, which also swaps the collapse and expand icon
                        // above.
                        expanded.value = !expanded.value
                    },
                    tint = Color.Black
                )
            }
        },
        expandedContent = {
            Column {
                val appliedVouchers = order().vouchers
                // A null voucher list renders no rows. Only the row whose bar code matches the one
                // being deleted is dimmed to 0.6 alpha.
                appliedVouchers?.forEach { voucher ->
                    AppliedVoucherComponent(
                        voucher = voucher,
                        modifier = Modifier
                            .alpha(
                                if (voucherState is VoucherSheetState.DeletingVoucher
                                    && voucherState.voucherBarCode == voucher.barCode
                                ) 0.6f else 1f
                            ),
                        onRemoveVoucher = { deletingVoucherBarCode ->
                            //Only allow remove if not in disable state
                            if (!isDisabled) {
                                // Only records the bar code and opens the confirmation dialog;
                                // nothing is deleted until the user confirms.
                                deletingVoucher.value = Pair(true, deletingVoucherBarCode)
                            }
                        }
                    )
                    VerticalSpacer(height = 16.dp)
                }

                // Counts voucher units rather than list entries, so one voucher with quantity 3
                // counts as 3; a null list counts as 0.
                val voucherCount = order().vouchers?.sumOf { it.quantity } ?: 0
                // Input is offered only while units are below seats. With 2 seats and one voucher
                // of quantity 2, 2 < 2 is false, so neither the field nor the link appears.
                if (voucherCount < order().numOfSeats)
                {
                    // Both conditions are needed. Once the last voucher is removed the list is
                    // empty, so the field shows again even though the flag stays true.
                    if (isDeletingDialogVisible.value && !order().vouchers.isNullOrEmpty()) {
                        // Tapping the link clears the flag, which reveals the code field again.
                        AddAnotherVoucherComponent(
                            Modifier
                                .padding(horizontal = 20.dp)
                                .clickable { isDeletingDialogVisible.value = false }
                        )
                    } else {
                        Row(
                            modifier = Modifier.padding(horizontal = 20.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            Box(modifier = Modifier.weight(1f)) {
                                // The error text comes from the ErrorState's error message and is
                                // empty in any other state. Edits go straight to setVoucherCode,
                                // so the view model owns the typed text.
                                TextFieldComponent(
                                    value = voucherText,
                                    placeholder = stringResource(ResourceIds.voucherCodeLabel),
                                    hint = stringResource(ResourceIds.voucherCodePlaceholder),
                                    textStyle = CustomTextStyle.inputRegular.copy(color = ThemeColors.inputTextColor),
                                    hintStyle = CustomTextStyle.labelRegular.copy(
                                        color = ThemeColors.titleColor,
                                        lineHeight = 16.sp
                                    ),
                                    keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                                    isEnabled = !isDisabled,
                                    isError = voucherState is VoucherSheetState.ErrorState,
                                    errorText = (voucherState as? VoucherSheetState.ErrorState)?.error?.message ?: "",
                                    onValueChange = { voucherText -> voucherComponentViewModel.setVoucherCode(voucherText) },
                                    modifier = Modifier.padding(vertical = 2.dp)
                                )
                            }
                            HorizontalSpacer(width = 16.dp)
                            // Sends the order id and the code as last collected. The button's own
                            // state blocks taps while the code is blank or a request is loading.
                            PrimaryButtonComponent(
                                labelRes = ResourceIds.applyVoucher,
                                onClick = { voucherComponentViewModel.verifyVoucher(order().id, voucherText) },
                                modifier = Modifier.padding(top = 8.dp),
                                state = buttonState,
                                textStyle = CustomTextStyle.mediumBold,
                                height = 52.dp,
                            )
                        }
                    }
                }
                VerticalSpacer(height = 16.dp)
            }
        },
        expanded = expanded.value
    )


    // Confirm and dismiss both reset the pair, so the dialog closes either way. On confirm the bar
    // code is read before the reset, so the delete gets the right voucher.
    DeleteVoucherConfirmationDialog(
        visible = deletingVoucher.value.first,
        onConfirm = {
            voucherComponentViewModel.deleteVoucher(order().id, deletingVoucher.value.second)
            deletingVoucher.value = Pair(false, "")
        },
        onDismiss = {
            deletingVoucher.value = Pair(false, "")
        }
    )
}

/**
 * A static add-icon-and-label row; the caller's modifier supplies its padding and click handling.
 */
@Composable
private fun AddAnotherVoucherComponent(modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(ResourceIdsMain.addIcon),
            contentDescription = stringResource(ResourceIds.addAnotherVoucher)
        )
        HorizontalSpacer()
        Text(
            text = stringResource(ResourceIds.addAnotherVoucher),
            style = CustomTextStyle.mediumBold.copy(color = ThemeColors.titleColor)
        )
    }
}

@Composable
private fun AppliedVoucherComponent(
    modifier: Modifier,
    voucher: Voucher,
    onRemoveVoucher: (String) -> Unit
) {
    // Modifier order matters. Horizontal padding is applied before the clip, so it acts as outer
    // margin; the background fills the clipped shape, and the vertical padding sits inside it.
    Box(
        modifier = modifier
            .defaultMinSize(minHeight = 66.dp)
            .padding(horizontal = 20.dp)
            .clip(ThemeDimens2.spacingMedium)
            .background(ThemeColors.otpBackgroundColor)
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(ResourceIdsMain.voucherIcon),
                contentDescription = voucher.barCode,
            )

            HorizontalSpacer(12.dp)

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                // Title
                Text(
                    text = stringResource(ResourceIds.appliedVoucherTitle),
                    style = CustomTextStyle.mediumBold.copy(color = ThemeColors.titleColor),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                VerticalSpacer(2.dp)

                // Subtitle
                Text(
                    text = if (voucher.quantity < 2) stringResource(
                        ResourceIds.voucherDiscountSingle,
                        voucher.discountAmount.formatPrice()
                    )
                    else stringResource(
                        ResourceIds.voucherDiscountMultiple,
                        voucher.quantity,
                        (voucher.discountAmount / voucher.quantity).formatPrice(),
                        voucher.discountAmount.formatPrice()
                    ),
                    style = CustomTextStyle.mediumRegular.copy(color = ThemeColors.descriptionColor),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // Reports this voucher's bar code to the caller, which decides whether the tap is
            // honoured.
            Image(
                painter = painterResource(ResourceIdsMain.closeIcon),
                contentDescription = stringResource(ResourceIds.removeVoucher),
                modifier = Modifier
                    .size(24.dp)
                    .clickable { onRemoveVoucher(voucher.barCode) }
            )
        }
    }
}
