/*
 * Renders a collapsible payment-method section: a header row whose arrow toggles a locally held
 * expanded flag, a body listing the user's payment methods and input fields, and a divider below.
 * Data comes in through parameters (the card list result, the selected method, form state, field
 * texts) and goes out only through the callbacks. The expanded flag starts true and lives only
 * inside this composable. While checkCardForOffer is true, the body's inputs are disabled and taps
 * on the wrapper are sent to onDisableClick.
 */
package checkout.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.payment.ui.CardListResult
import app.payment.ui.PaymentMethod
import app.payment.ui.PaymentMethodListComponent
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.DividerColor
import app.theme.HeaderTextColor
import checkout.state.PaymentMethodCheckState
import com.selmeto.commonui.core.utils.ComponentType
import commonui.form.FormState
import presentation.components.ExpandableView
import presentation.components.AccessibleComponent
import ui.ext.testTag

/**
 * Several parameters are passed under different names, so check the mapping below before changing
 * one: isStcPayEnabled, stcPhoneNumber and onUpdateStcPhoneNumber drive showNewCardForm,
 * newCardText and onNewCardTextChange, while cvv, cvvHint and isCvvEnabled drive showOtherMethod,
 * otherMethodText and isOtherMethodEnabled.
 */
@Composable
fun CheckoutPaymentOptionsComponent(
    screenName: String,
    checkCardForOffer: Boolean,
    isLoadingSomething: Boolean,
    checkCardForOfferState: PaymentMethodCheckState,
    fetchUserCardsListState: CardListResult,
    selectedPaymentMethod: PaymentMethod?,
    addButtonText: String,
    modifier: Modifier = Modifier,
    onDisableClick: () -> Unit,
    onExpand: () -> Unit,
    onAddNewCard: () -> Unit,
    isCardVisible: Boolean = false,
    isCardEnabled: Boolean = true,
    cardName: String? = null,
    isStcPayEnabled: Boolean,
    stcPhoneNumberFormState: FormState,
    stcPhoneNumber: String,
    onUpdateStcPhoneNumber: (String) -> Unit,
    cvv: Boolean? = false,
    cvvHint: String? = null,
    isCvvEnabled: Boolean = false,
    onAddCardClick: () -> Unit = {},
    onSelectPaymentMethod: (PaymentMethod) -> Unit,
    onUpdateCvv: (String) -> Unit,
) {
    // The flag is kept in remember, so it survives recomposition but resets to true if the
    // component leaves composition. Because it starts true, onExpand is not called for the first
    // display, only when the user reopens the section.
    var expanded by remember { mutableStateOf(true) }

    // The header and the body get the same expanded value, so the arrow and the visible body stay
    // in step. In the body, defaultCard is set only while checkCardForOfferState is Loading; in
    // every other state the safe cast gives null.
    ExpandableView(
        content = {
            PaymentMethodHeaderComponent(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .testTag(screenName, "payment_method_header", ComponentType.Component),
                expanded = expanded,
            ) {
                // The flag is flipped before it is tested, so the check below sees the new value.
                expanded = !expanded
                // For example, a tap while open sets expanded to false and calls nothing, and the
                // next tap sets it to true and calls onExpand.
                if (expanded) onExpand()
            }
        },
        modifier = modifier,
        expanded = expanded,
        expandedContent = {
            val paymentMethodToBeChecked =
                (checkCardForOfferState as? PaymentMethodCheckState.Loading)?.paymentMethodToBeChecked
            AccessibleComponent(
                decorative = !checkCardForOffer,
                onClick = onDisableClick,
            ) {
                // Selection and adding a card are ignored while checkCardForOffer is set.
                PaymentMethodListComponent(
                    state = fetchUserCardsListState,
                    selectedPaymentMethod = selectedPaymentMethod,
                    defaultCard = paymentMethodToBeChecked,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 1000.dp)
                        .padding(horizontal = 20.dp)
                        .testTag(screenName, "payment_methods", ComponentType.Component),
                    updateCvv = { value -> onUpdateCvv(value) },
                    isCvvEnabled = !checkCardForOffer,
                    showCvvError = isLoadingSomething,
                    addButtonText = addButtonText,
                    showWallet = isCardVisible,
                    isWalletEnabled = isCardEnabled,
                    onAdd = {
                        if (!checkCardForOffer) onAddNewCard()
                    },
                    walletText = cardName,
                    showNewCardForm = isStcPayEnabled,
                    newCardEnabled = !checkCardForOffer,
                    formState = stcPhoneNumberFormState,
                    newCardText = stcPhoneNumber,
                    onNewCardTextChange = onUpdateStcPhoneNumber,
                    showOtherMethod = cvv,
                    otherMethodText = cvvHint,
                    isOtherMethodEnabled = isCvvEnabled,
                    onActionClick = onAddCardClick,
                    onSelect = { paymentMethod ->
                        if (!checkCardForOffer) onSelectPaymentMethod(paymentMethod)
                    },
                )
            }
        },
    )
    // The divider is outside ExpandableView, so it is drawn whether the section is open or closed.
    Divider(modifier = Modifier.padding(vertical = 24.dp), color = DividerColor)
}

/**
 * Holds no state of its own: it draws from the expanded value it is given and reports taps through
 * onClick, leaving the toggling to the caller.
 */
@Composable
private fun PaymentMethodHeaderComponent(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onClick: () -> Unit
) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(id = R.string.payment_method),
            style = CustomTextStyle.getMediumBold().copy(color = HeaderTextColor)
        )
        // The weighted spacer takes the row's free width, which pushes the arrow to the far end.
        Spacer(modifier = Modifier.weight(1f))
        // Only the icon reacts to taps, not the title or the rest of the row. Passing indication
        // as null turns off the visual press feedback, and contentDescription is null.
        Icon(
            painter = painterResource(
                id = when (expanded) {
                    // The up arrow shows while the section is open and the down arrow while it is
                    // closed.
                    true -> R.drawable.ic_arrow_up
                    false -> R.drawable.ic_arrow_down
                }
            ),
            contentDescription = null,
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() }
            ),
            tint = Color.Black
        )
    }
}
