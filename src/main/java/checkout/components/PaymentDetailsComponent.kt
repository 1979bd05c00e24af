/*
 * Shows a collapsible payment details section whose header toggles between collapsed and expanded,
 * with the breakdown shown only while expanded. The expanded state lives here and starts expanded,
 * and the caller is told through onExpand only when a tap opens the section. The body is built
 * from the order: discount rows come either from the offer's single discount or from the voucher
 * list, and a package offer adds its own offer and payment breakdown. Without an order the
 * expanded area stays empty.
 */
package checkout.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.booking3.Order
import app.commonui.models.PaymentDetailsUIModel
import app.commonui.models.OrderOfferUIModel
import app.commonui.models.toOfferUiModel
import app.commonui.models.toUiModel
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import offer.OfferType
import presentation.components.InfoMessageComponent
import presentation.components.ExpandableView
import com.selmeto.commonui.core.utils.TestTagType
import ui.ext.testTag

@Composable
fun PaymentDetailsComponent(
    paymentDetailsUIModel: PaymentDetailsUIModel,
    screenName: String,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    order: Order? = null,
    onExpand: () -> Unit,
) {
    // Kept with remember, so it survives recomposition but resets to expanded whenever this
    // component leaves and re-enters composition.
    var isExpanded by remember { mutableStateOf(value = true) }

    ExpandableView(
        modifier = modifier,
        expanded = isExpanded,
        content = {
            PaymentDetailsHeaderComponent(
                modifier = Modifier.padding(horizontal = 20.dp).testTag(
                    screenName, "payment_details_header", TestTagType.Component
                ),
                isExpanded = isExpanded,
                onClick = {
                    isExpanded = !isExpanded
                    if (isExpanded) {
                        // Runs only on the collapsed-to-expanded transition; the initial expanded
                        // state and collapsing never call it.
                        onExpand()
                    }
                }
            )
        },
        expandedContent = {
            order?.let {
                // Prepare discounts (empty by default)
                var discounts = emptyList<Pair<String, Double>>()
                // A missing offer counts as not a package deal, so orders without an offer take
                // the voucher branch below.
                val isPackageDeal = it.offer?.type == OfferType.Package

                // A non-package offer yields at most one row, from discountAmount, and none when
                // that is null; otherwise each voucher becomes its own row, so two vouchers give
                // two rows.
                if (it.offer != null && !isPackageDeal) {
                    val discountDescription = stringResource(ResourceIds.discountLabel)
                    it.discountAmount?.let { amount -> discounts = discounts + Pair(discountDescription, amount) }
                } else {
                    val vouchers = it.vouchers
                    if (!vouchers.isNullOrEmpty()) {
                        for (voucher in vouchers) {
                            // The label resource is formatted with the voucher's quantity, so each
                            // row names how many of that voucher apply.
                            val description = stringResource(ResourceIds.voucherDiscountLabel, voucher.quantity)
                            discounts = discounts + Pair(description, voucher.discountAmount)
                        }
                    }
                }

                // Only set for a package deal whose order has payment details; the pair carries
                // the offer and the whole order converted to UI models.
                val packageDetails: Pair<OrderOfferUIModel?, PaymentDetailsUIModel>? =
                    if (isPackageDeal && it.paymentDetails != null) {
                        Pair(
                            it.offer?.toOfferUiModel(),
                            it.toUiModel()
                        )
                    } else {
                        null
                    }

                // Payment details and discounts are handed over as lambdas, and the hint appears
                // only while the component is enabled.
                PaymentDetailsInfoComponent(
                    modifier = Modifier.padding(horizontal = 20.dp).testTag(
                        screenName, "payment_details", TestTagType.Component
                    ),
                    paymentDetails = { paymentDetailsUIModel },
                    offerAndPayments = packageDetails,
                    total = it.totalCost,
                    discounts = { discounts },
                    showHint = isEnabled,
                    extraContent = {
                        it.ticketDescription?.let { description ->
                            InfoMessageComponent(
                                text = description,
                                textStyle = CustomTextStyle.getInfoMessageStyle()
                                    .copy(color = ThemeColors.infoColor),
                                iconTint = ThemeColors.infoColor
                            )
                        }
                }
            )
            }
        }
    )
}
