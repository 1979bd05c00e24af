/*
 * Renders a payment-method picker whose layout depends on which CardListResult it receives: an
 * empty prompt, a loading spinner, an error list with only the new-card form and add button, or a
 * full list of optional rows, saved cards and the add button. Every row reports taps through
 * onSelect with a PaymentMethod, and the caller owns the selection and passes it back in as
 * selectedPaymentMethod. In the success case a LaunchedEffect scrolls to the selected saved card.
 * Its index arithmetic relies on the leading rows being emitted in the same order and under the
 * same conditions as the list builder. AddCreditCardButton is the shared add row used by three of
 * the four states.
 */
package app.payment.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.commonui.models.CreditCardUiModel
import app.components.buttons.IconTextButton
import app.theme.AccentColor
import app.theme.CustomTextStyle
import app.theme.TextColorPrimary
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import commonui.components.HorizontalSpacer
import commonui.components.LoadingIndicator
import commonui.components.StepSize
import commonui.components.VerticalSpacer
import commonui.components.clickableOnce
import commonui.form.FormState

/**
 * Holds no selection state of its own: selectedPaymentMethod, formState and newCardText are only
 * read, and every change goes back out through a callback. showOtherMethod is nullable and is
 * always compared with == true, so null behaves like false.
 */
@Composable
fun PaymentMethodListComponent(
    state: CardListResult,
    selectedPaymentMethod: PaymentMethod?,
    defaultCard: CreditCardUiModel?,
    modifier: Modifier = Modifier,
    updateCvv: (String) -> Unit,
    isCvvEnabled: Boolean,
    showCvvError: Boolean,
    addButtonText: String,
    showWallet: Boolean = false,
    isWalletEnabled: Boolean = true,
    onAdd: () -> Unit,
    walletText: String? = null,
    showNewCardForm: Boolean = false,
    newCardEnabled: Boolean = true,
    formState: FormState = FormState(),
    newCardText: String = "",
    onNewCardTextChange: (String) -> Unit = {},
    showOtherMethod: Boolean? = false,
    otherMethodText: String? = null,
    isOtherMethodEnabled: Boolean = false,
    onActionClick: () -> Unit = {},
    onSelect: (PaymentMethod) -> Unit,
) {
    // CardListResult subtypes not matched below fall through to the else branch and render nothing.
    when (state) {
        is CardListResult.CardListEmpty -> {
            // In the empty state only addButtonText and onAdd are used; the selection and CVV
            // inputs are ignored.
            Column(
                modifier = modifier,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(ResourceIdsMain.ic_credit_card),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                    )
                    HorizontalSpacer(16.dp)
                    Text(
                        text = stringResource(ResourceIds.empty_creadit_card),
                        style = CustomTextStyle.largeBold.copy(color = TextColorPrimary),
                    )
                }
                VerticalSpacer(16.dp)
                AddCreditCardButton(
                    text = addButtonText,
                    onClick = onAdd,
                )
            }
        }

        is CardListResult.CardListError<*> -> {
            // Each branch remembers its list state at its own place in the composition, so a
            // switch between the error and success states starts from a fresh scroll position.
            LazyColumn(
                modifier = modifier,
                state = rememberLazyListState(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                if (showNewCardForm) {
                    item {
                        // This row is selected when selectedPaymentMethod is OtherPaymentMethod,
                        // and tapping it sends that same value, so the row highlights once the
                        // caller passes the selection back.
                        STCPaymentMethodItem(
                            stcPhoneNumberFormState = formState,
                            selected = selectedPaymentMethod is PaymentMethod.OtherPaymentMethod,
                            enabled = newCardEnabled,
                            phoneNumber = newCardText,
                            updatePhoneNumber = onNewCardTextChange,
                            onPress = {
                                onSelect(PaymentMethod.OtherPaymentMethod)
                            },
                        )
                    }
                }
                item {
                    AddCreditCardButton(
                        text = addButtonText,
                        onClick = onAdd,
                    )
                }
            }
        }

        // Matched with equality rather than is, so CardListLoading is treated as a single value.
        CardListResult.CardListLoading -> {
            Box(
                modifier = modifier,
                contentAlignment = Alignment.Center,
            ) {
                LoadingIndicator(
                    size = 42.dp,
                    color = MaterialTheme.colors.primary,
                    stepSize = StepSize.Large,
                )
            }
        }

        is CardListResult.CardListSuccess -> {
            // Held in a local so that the LazyColumn and the LaunchedEffect below scroll the same
            // instance.
            val lazyListState = rememberLazyListState()
            val savedItems = state.data

            LazyColumn(
                modifier = modifier,
                state = lazyListState,
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // The conditional rows from here through the new-card form are the leading items
                // counted before the scroll. Any row added, removed or reordered here must be
                // mirrored there, or the scroll lands on the wrong card.
                if (showWallet) {
                    item {
                        EWalletPaymentMethodItem(
                            isSelected = selectedPaymentMethod is PaymentMethod.EWalletPaymentMethod,
                            enabled = isWalletEnabled,
                            walletBalance = walletText ?: "",
                            onPress = {
                                onSelect(PaymentMethod.EWalletPaymentMethod)
                            },
                        )
                    }
                }

                // This row selects NoPaymentMethod, and a null otherMethodText is shown as an
                // empty string.
                if (showOtherMethod == true) {
                    item {
                        SytaVoPaymentMethodItem(
                            isSelected = selectedPaymentMethod is PaymentMethod.NoPaymentMethod,
                            sytaVoBalance = otherMethodText ?: "",
                            isDisabled = !isOtherMethodEnabled,
                            onPress = {
                                onSelect(PaymentMethod.NoPaymentMethod)
                            },
                        )
                    }
                }

                // Shown only when the wallet row or the other-method row is visible and
                // isOtherMethodEnabled is true. For example, showWallet = true with
                // showOtherMethod = null shows it when isOtherMethodEnabled is true, and hides it
                // when that flag is false; isWalletEnabled plays no part.
                if ((showWallet || showOtherMethod == true) && isOtherMethodEnabled) {
                    item {
                        IconTextButton(
                            icon = ResourceIdsMain.ic_action_button,
                            text = ResourceIds.actionLabel,
                            onClick = onActionClick,
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .clip(MaterialTheme.shapes.medium),
                        )
                    }
                }

                // Identical to the form row in the error branch; here it follows the wallet,
                // other-method and action rows.
                if (showNewCardForm) {
                    item {
                        STCPaymentMethodItem(
                            stcPhoneNumberFormState = formState,
                            selected = selectedPaymentMethod is PaymentMethod.OtherPaymentMethod,
                            enabled = newCardEnabled,
                            phoneNumber = newCardText,
                            updatePhoneNumber = onNewCardTextChange,
                            onPress = {
                                onSelect(PaymentMethod.OtherPaymentMethod)
                            },
                        )
                    }
                }

                // Cards are matched by id, not by instance, so a new CreditCardUiModel with the
                // selected id still counts as selected. isSelected and showCvv use the same test,
                // which limits the CVV field to the selected card. isCvvEnabled and showCvvError
                // are passed to every card unchanged.
                items(savedItems) { card ->
                    val selectedCard = (selectedPaymentMethod as? PaymentMethod.CreditCardPaymentMethod)?.card
                    SelectPaymentMethodItem(
                        card,
                        isSelected = selectedCard != null && card.id == selectedCard.id,
                        isLoading = defaultCard != null && card.id == defaultCard.id,
                        showCvv = selectedCard != null && card.id == selectedCard.id,
                        enabled = isCvvEnabled,
                        isError = showCvvError,
                        updateCvv = updateCvv,
                        onPress = {
                            onSelect(PaymentMethod.CreditCardPaymentMethod(card))
                        },
                    )
                }

                // The add button always comes last, so it never shifts the index of a saved card.
                item {
                    AddCreditCardButton(
                        text = addButtonText,
                        onClick = onAdd,
                    )
                }
            }

            // Bring the selected saved card into view when the state changes.
            LaunchedEffect(state) {
                // The effect is keyed only on state, so a change to selectedPaymentMethod alone
                // does not start a new scroll. The smart cast works because the parameter is a
                // val.
                if (selectedPaymentMethod is PaymentMethod.CreditCardPaymentMethod) {
                    val index = savedItems.indexOfFirst { it.id == selectedPaymentMethod.card.id }
                    // indexOfFirst returns -1 when the selected card is not in the list, and in
                    // that case no scroll happens.
                    if (index >= 0) {
                        // Repeats the four row conditions above in list order. For example,
                        // showWallet = true, showOtherMethod = false, isOtherMethodEnabled = true
                        // and showNewCardForm = true count as 3 leading items, so a selected card
                        // at index 2 scrolls to item 5.
                        val leadingItems = listOf(
                            showWallet,
                            showOtherMethod == true,
                            (showWallet || showOtherMethod == true) && isOtherMethodEnabled,
                            showNewCardForm,
                        ).count { it }
                        lazyListState.animateScrollToItem(leadingItems + index)
                    }
                }
            }
        }

        else -> {}

    }
}

/**
 * Full-width row that calls onClick through clickableOnce with no press indication.
 */
@Composable
private fun AddCreditCardButton(
    text: String,
    onClick: () -> Unit,
) {
    // The interaction source is remembered so the same instance survives recomposition; the whole
    // width of the row is the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableOnce(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = onClick,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null contentDescription the icon is skipped by accessibility services, so the
        // text carries the meaning of the row.
        Image(
            painter = painterResource(ResourceIdsMain.ic_add_card),
            contentDescription = null,
        )
        HorizontalSpacer()
        // The label comes from the caller, so the same button can read differently in each state.
        Text(
            text = text,
            style = CustomTextStyle.mediumBold.copy(color = AccentColor),
        )
    }
}
