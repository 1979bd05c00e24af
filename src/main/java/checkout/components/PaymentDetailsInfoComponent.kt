/*
 * Renders a vertical payment summary. When an offer pair is given, it shows the package line, its
 * hint and the offer's area payments; otherwise it shows the plain area payments. After those come
 * an optional payment hint, discount rows, hint blocks, caller-supplied extra content and finally
 * the total. Row data arrives through lambdas read during composition. Two private helpers draw
 * the rows with shared label and price styles.
 */
package checkout.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.commonui.models.OrderOfferUIModel
import app.commonui.models.PaymentDetailsUIModel
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.PriceComponent
import commonui.components.Spacer

@Composable
fun PaymentDetailsInfoComponent(
    modifier: Modifier = Modifier,
    paymentDetails : () -> PaymentDetailsUIModel,
    offerAndPayments:Pair<OrderOfferUIModel?, PaymentDetailsUIModel?>?=null,
    total:Double,
    discounts:() -> List<Pair<String, Double>> = { emptyList() },
    hints:() -> List<Pair<String, String>> = { emptyList() },
    showHint:Boolean,
    extraContent:(@Composable () -> Unit)?=null) {
    Column(modifier = modifier
        .fillMaxWidth()) {
        // In this branch paymentDetails is never invoked; the package price falls back to 0.0 when
        // the package or its total is null.
        if (offerAndPayments!=null){
            val package_ = offerAndPayments.first
            PaymentInfoItem(label = "${package_?.title} (${package_?.quantity}x)", value = package_?.packageTotalPrice?: 0.0)
            Spacer(16.dp)
            Text(package_?.packageHint.toString(), style = CustomTextStyle.smallRegular.copy(color = ThemeColors.chipColor))
            Spacer(16.dp)
             // map is used only to emit rows; a null second element or null payments list emits
             // nothing here.
             offerAndPayments.second?.payments?.map {
                 PaymentInfoItem(label = "${it.areaDescription} (${it.seatsCount}x)", value = it.total)
                 Spacer(16.dp)
             }
        }else{
            paymentDetails().payments.map {
                PaymentInfoItem(label = "${it.areaDescription} (${it.seatsCount}x)", value = it.total)
                Spacer(16.dp)
            }
        }
        // The if governs only the single Text call that follows, so the hint keeps its own 16.dp
        // bottom padding instead of a Spacer.
        if (showHint)
        Text(stringResource(ResourceIds.paymentHint), style = CustomTextStyle.mediumRegular.copy(color = ThemeColors.outlineColor), modifier = Modifier.padding(bottom = 16.dp))
        discounts().forEach {
            // Discount rows pass true as negative, so PriceComponent draws their amounts with a
            // sign, unlike the plain price rows.
            PaymentInfoItem(label = it.first, value = it.second, true)
            Spacer(16.dp)
        }

        // Each pair is read as (title, hint) and drawn as a two-line block.
        hints().forEach {
            PaymentHintItem(title = it.first, hint = it.second)
            Spacer(16.dp)
        }

        // Extra content sits between the hints and the total, with its own trailing spacer.
        extraContent?.let {
            it()
            Spacer(16.dp)
        }
        // The total is shown exactly as passed in; it is not summed from the rows above.
        PaymentInfoItem(stringResource(ResourceIds.totalLabel), total)
    }
}

/**
 * Stacks the title over the hint with a 4.dp gap.
 */
@Composable
private fun PaymentHintItem(title: String, hint:String){
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(title, style =  CustomTextStyle.mediumRegular.copy(color = ThemeColors.descriptionColor))
        Spacer(4.dp)
        Text(hint, style =  CustomTextStyle.smallRegular.copy(color = ThemeColors.dividerColor))
    }
}

/**
 * Label and price are pushed to opposite edges by SpaceBetween; negative defaults to false, so
 * only discount rows set it.
 */
@Composable
private fun PaymentInfoItem(label: String, value: Double, negative:Boolean = false) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(label, style = CustomTextStyle.mediumRegular.copy(color = ThemeColors.descriptionColor))
        PriceComponent(price = value, negative = negative, textStyle = CustomTextStyle.mediumBold.copy(color = ThemeColors.dividerColor))
    }
}
