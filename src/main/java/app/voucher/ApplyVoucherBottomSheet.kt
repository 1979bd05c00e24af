/*
 * Sheet for applying a multi-ticket voucher. A view model keyed by barcode holds the chosen
 * quantity, and the plus and minus buttons change it. The apply button hands the current quantity,
 * with the order id and barcode, to the shared VoucherComponentViewModel.
 */
package app.voucher

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.booking3.ApplyVoucherResult
import app.resource.R
import commonui.components.PrimaryButtonComponent
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Sheet for a voucher that can cover several tickets: the user picks how many (up to the order's
 * ticket count) and applies it to the order.
 */
@Composable
fun ApplyVoucherBottomSheet(
    orderId: String,
    voucherBarCode: String,
    ticketsCount: Int,
    applyVoucherResult: ApplyVoucherResult,
    voucherViewModel: VoucherComponentViewModel
) {
    // Keying by barcode gives each voucher its own sheet view model, so counts chosen for two
    // different vouchers do not mix.
    val sheetViewModel: ApplyMultiVoucherSheetViewModel = koinViewModel(key = voucherBarCode) {
        parametersOf(ApplyMultiVoucherSheetViewModelArgs(orderId, applyVoucherResult, voucherBarCode))
    }
    val quantity by sheetViewModel.quantity.collectAsState()
    Column(modifier = Modifier.padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = voucherBarCode)
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { sheetViewModel.decrementQuantity() }) { Text("-") }
            Text(text = quantity.toString())
            // The upper cap is checked here before the view model is called. With ticketsCount 3,
            // a tap at quantity 3 does nothing, while a tap at quantity 2 raises the count to 3.
            TextButton(onClick = { if (quantity < ticketsCount) sheetViewModel.incrementQuantity() }) { Text("+") }
        }
        PrimaryButtonComponent(
            text = stringResource(R.string.apply_voucher),
            onClick = { voucherViewModel.addVoucherToOrder(orderId, voucherBarCode, quantity) }
        )
    }
}
