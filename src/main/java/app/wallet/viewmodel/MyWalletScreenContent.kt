/*
 * Renders the wallet screen from a DataState. Empty shows a centered loader, Error shows an error
 * view with a retry callback, and Success shows a balance card above a paginated, filterable
 * transaction list. Loading and any other state draw nothing. The caller owns all state and
 * callbacks: this code only maps them to composables, turning the top-up LoadState into a button
 * state and disabling the filters while isLoading is true. The expiry row in the balance card
 * appears only when the balance carries a transaction, and its text comes from
 * WalletExpiryDateText.
 */
package app.wallet.viewmodel

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.pagination.PaginatorState
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.AppShapes
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.commonui.models.FilterDataItem
import commonui.components.SecondaryButtonComponent
import commonui.components.SecondaryButtonState
import commonui.components.HorizontalSpacer
import commonui.components.VerticalSpacer
import commonui.components.clickableOnce
import com.selmeto.commonui.core.utils.DateFormatter
import app.wallet2.TransactionType
import app.wallet2.WalletBalance
import app.wallet2.WalletTransaction
import app.wallet2.WalletType
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import wallet.components.MyTransactionsComponent

/**
 * Card with the balance title and amount, an optional clickable expiry row, and an optional top-up
 * button; it keeps no state and only forwards clicks to the given callbacks.
 */
@Composable
private fun MyBalanceCard(
    balance: WalletBalance?,
    titleRes: Int,
    isVisible: Boolean,
    onTopUpClick: () -> Unit,
    onClick: () -> Unit,
    topUpState: SecondaryButtonState
) {
    // Padding comes before clip, so the 16dp acts as an outer margin and the rounded clip falls on
    // the card itself.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clip(AppShapes.medium),
        color = ThemeColors.cardBackgroundColor
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) lets the title and amount column take the full row width, so long
                // amounts wrap and end in an ellipsis instead of pushing past the card.
                Column(
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .weight(1f)
                ) {
                    Text(
                        text = stringResource(titleRes),
                        style = CustomTextStyle.getSmallRegular()
                            .copy(color = ThemeColors.descriptionColor)
                    )
                    VerticalSpacer(4.dp)
                    // The amount and the unit share one line of text, capped at two lines with an
                    // ellipsis so a long formatted balance cannot make the card grow further.
                    Text(
                        "${balance?.formatBalance()} ${stringResource(ResourceIds.balanceUnit)}",
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = CustomTextStyle.getMediumBold().copy(color = ThemeColors.dividerColor)
                    )
                }
            }
            // A non-null transaction here implies a non-null balance, so the smart cast lets
            // balance be passed to WalletExpiryDateText, which takes a non-nullable WalletBalance.
            if (balance?.transaction != null) {
                VerticalSpacer(16.dp)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickableOnce { onClick() },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val starIcon = painterResource(ResourceIdsMain.starIcon)
                    // contentDescription is null, so accessibility services treat the icon as
                    // decorative; the text next to it carries the meaning.
                    Image(
                        painter = starIcon,
                        contentDescription = null
                    )
                    HorizontalSpacer()
                    Column {
                        Text(
                            text = stringResource(ResourceIds.expiryTitle),
                            style = CustomTextStyle.getSmallRegular()
                                .copy(color = ThemeColors.descriptionColor)
                        )
                        VerticalSpacer(4.dp)
                        WalletExpiryDateText(balance)
                    }
                    // Fills the remaining width so the trailing icon sits at the end
                    Box(Modifier.weight(1f))
                    val trailingIcon = painterResource(ResourceIdsMain.trailingIcon)
                    Icon(
                        painter = trailingIcon,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = ThemeColors.outlineColor
                    )
                }
            }
            // The top-up button is shown only when the caller sets isVisible; its loading look
            // comes from topUpState, not from this card.
            if (isVisible) {
                VerticalSpacer(16.dp)
                SecondaryButtonComponent(
                    modifier = Modifier.fillMaxWidth(),
                    state = topUpState,
                    textRes = ResourceIds.topUpTitle,
                    iconRes = ResourceIdsMain.ic_add,
                    onClick = onTopUpClick
                )
            }
        }
    }
}

@Composable
fun MyWalletScreenContent(
    myWalletState: DataState,
    titleRes: Int,
    topUpOnClick: () -> Unit,
    expiryDetailsOnClick: () -> Unit,
    initTopUpState: LoadState,
    transactionsPaginationState: PaginatorState,
    transactionsList: List<WalletTransaction>,
    transactionErrorComponentOnClick: () -> Unit,
    transactionIconOnClick: () -> Unit,
    selectedFilters: List<FilterDataItem>,
    onClearAllFilters: () -> Unit,
    onRemoveFilter: (FilterDataItem) -> Unit,
    loadMorePagination: () -> Unit,
    isLoading: Boolean,
    screenErrorViewOnClick: () -> Unit,
    isVisible: Boolean
) {
    // Each DataState gets its own layout; only the Success branch reads data and wires the
    // transaction callbacks.
    when (myWalletState) {
        DataState.Empty -> Box(
            modifier = Modifier.fillMaxSize()
        ) {
            LoaderViewComponent(modifier = Modifier.align(Alignment.Center))
        }

        // In the Loading state nothing is drawn, while the loader appears in the Empty branch
        // above.
        DataState.Loading -> {}

        is DataState.Error<*> -> Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // The error object is passed through unchanged, and retry calls
            // screenErrorViewOnClick, so the caller decides what to reload.
            ErrorViewComponent(
                modifier = Modifier.align(Alignment.Center),
                error = myWalletState.error,
                onRetry = screenErrorViewOnClick
            )
        }

        is DataState.Success -> {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                MyBalanceCard(
                    balance = myWalletState.data,
                    titleRes = titleRes,
                    isVisible = isVisible,
                    onTopUpClick = topUpOnClick,
                    onClick = expiryDetailsOnClick,
                    topUpState = if (initTopUpState is LoadState.Loading) SecondaryButtonState.Loading else SecondaryButtonState.Idle
                )
                // The transaction list takes its items, pagination state and filters directly from
                // the caller, not from myWalletState, so it can update without the balance
                // reloading.
                MyTransactionsComponent(
                    paginationState = transactionsPaginationState,
                    transactionsList = transactionsList,
                    errorComponentOnClick = transactionErrorComponentOnClick,
                    transactionIconOnClick = transactionIconOnClick,
                    screenName = "my_wallet_screen",
                    // filters
                    filterItems = selectedFilters,
                    onClearAllFilters = onClearAllFilters,
                    onRemoveFilter = onRemoveFilter,
                    // pagination
                    loadMore = loadMorePagination,
                    isFilterEnabled = !isLoading
                )
            }
        }

        else -> {}
    }
}

/**
 * Builds one styled line from three spans: the bold remaining amount followed by a space, the
 * balance unit in regular style, then a separator and the expiry date formatted with the pattern
 * dd MMM.
 */
@Composable
private fun WalletExpiryDateText(balance: WalletBalance) {
    // The context is read here because the buildAnnotatedString builder is not composable, so
    // stringResource cannot be called inside it; context.getText is used in its place.
    val context = LocalContext.current
    val validityText = buildAnnotatedString {
        withStyle(style = CustomTextStyle.getSmallBold().copy(color = ThemeColors.dividerColor).toSpanStyle()) {
            append(balance.transaction?.formatRestAmount())
            append(" ")
        }

        withStyle(style = CustomTextStyle.getSmallRegular().copy(color = ThemeColors.dividerColor).toSpanStyle()) {
            append(context.getText(ResourceIds.balanceUnit))
        }

        withStyle(style = CustomTextStyle.getSmallRegular().copy(color = ThemeColors.dividerColor).toSpanStyle()) {
            append(" | ")
            // The date uses the same transaction as the amount, so both parts of the line describe
            // one transaction's expiry.
            append(DateFormatter.formatDateTime(balance.transaction?.expireAt, "dd MMM"))
        }
    }

    Text(validityText)
}

// Transaction types offered as filters for each wallet type
fun getFiltersForWalletType(walletType: WalletType): List<TransactionType> =
    when (walletType) {
        // The when has no else branch, so it must list every WalletType, and adding a new wallet
        // type will not compile until it gets a filter list here.
        WalletType.E_Wallet -> listOf(TransactionType.TopUp, TransactionType.Redeem, TransactionType.Refund)
        // Cashback wallets offer only the two cashback transaction types as filters.
        WalletType.Cashback_Wallet -> listOf(TransactionType.Cashback_Earned, TransactionType.Cashback_Redeem)
    }
