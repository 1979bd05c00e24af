/*
 * Shows the user's saved credit cards as a paged list, with edit and delete actions on each row
 * and an add-card button. MyCreditCardsScreen collects the paginator state, screen state and card
 * list from MyCreditCardsViewModel, and asks for the next page when the last row is composed. A
 * delete tap stores the card's id and row index, opens a confirmation dialog, and on confirm
 * passes both to deleteCreditCard. The screen state's Loading index dims the matching row. Adding
 * and editing open a bottom sheet, and any card it returns goes to saveCreditCard.
 */
package app.creditcards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import app.commonui.models.toCardDetails
import app.destinations.CreditCardBottomSheetDestination
import app.velvelix.CardEntryMode
import app.velvelix.CreditCardBottomSheetResult
import payment6.CreditCard
import app.locale.LocaleManager
import app.media.getCardIconRes
import app.pagination.PaginatorState
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.DescriptionColor
import app.theme.DividerColor
import app.theme.SeparatorColor
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import commonui.components.HorizontalSpacer
import commonui.components.LoadingIndicator
import commonui.components.SecondaryButtonComponent
import commonui.components.StepSize
import commonui.components.VerticalSpacer
import components.dialogs.showIconDialog
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import presentation.components.CardActionButton
import presentation.components.EmptyViewComponent
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import presentation.components.TextOnlyTopAppBarComponent
import snackbar.SnackbarManager

/**
 * Renders one card row with its icon, name, masked number and two action buttons. The delete icon
 * calls onSelect, which in this screen only opens the confirmation dialog.
 */
@Composable
private fun CreditCardItem(
    card: CreditCard,
    status: LoadStatus,
    onSelect: () -> Unit,
    onEdit: () -> Unit
) {
    // The whole row, buttons included, drops to 0.6 alpha while status is Loading, so the row
    // being worked on stands out from the rest.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (status == LoadStatus.Loading) 0.6f else 1f)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left section with card details
        Row(
            modifier = Modifier.weight(1f)
        ) {
            // The icon comes from the card itself through getCardIconRes and is cropped to a fixed
            // 60 by 40 box, so every row lines up the same way.
            Image(
                painter = painterResource(card.getCardIconRes()),
                contentDescription = stringResource(ResourceIds.card_icon_description),
                modifier = Modifier
                    .width(60.dp)
                    .height(40.dp),
                contentScale = ContentScale.Crop
            )

            HorizontalSpacer(16.dp)

            Column(
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = card.cardName,
                    style = CustomTextStyle.getLargeRegular().copy(color = DividerColor)
                )

                VerticalSpacer(4.dp)

                // Left-to-right text direction is forced so that the stars and digits keep the
                // same order when the layout is right-to-left.
                Text(
                    text = cardNumberString(card),
                    style = CustomTextStyle.getMediumRegular().copy(
                        color = DescriptionColor,
                        textDirection = TextDirection.Ltr
                    )
                )
            }
        }

        // Edit and delete sit in their own Row outside the weighted section, so a long card name
        // shrinks the details section instead of pushing the buttons off the row.
        Row {
            // Edit button
            CardActionButton(
                onClick = onEdit,
                content = { tintColor ->
                    Icon(
                        imageVector = Icons.Filled.Edit,
                        contentDescription = null,
                        tint = tintColor
                    )
                }
            )

            // Delete button
            CardActionButton(
                onClick = onSelect,
                content = { tintColor ->
                    Icon(
                        imageVector = Icons.Filled.Delete,
                        contentDescription = null,
                        tint = tintColor
                    )
                }
            )
        }
    }
    // The divider is drawn after every row, including the last one.
    Divider(color = SeparatorColor, thickness = 1.dp)
}

/**
 * Builds the masked number with an optional default label, and the label's side depends on the
 * language. With last4Digits "1234", a default card gives "**** 1234 ( label )" in English and "(
 * label ) **** 1234" in Arabic. It is composable because koinInject and stringResource both need
 * the composition.
 */
@Composable
private fun cardNumberString(card: CreditCard): String {
    val localeManager = koinInject<LocaleManager>()
    val isArabic = localeManager.getCurrentLanguage().isArabic
    return buildString {
        if (isArabic) {
            // A non-default card appends an empty string here, so in Arabic its text starts with
            // the space from " **** ".
            append(if (card.isDefault) "( ${ stringResource(ResourceIds.default_label) } )" else "")
            append(" **** ")
            append(card.last4Digits)
        } else {
            append("**** ")
            append(card.last4Digits)
            if (card.isDefault) {
                append(" ( ${ stringResource(ResourceIds.default_label) } )")
            }
        }
    }
}

/**
 * Hosts the card list, the delete dialog and the bottom-sheet result handling. It holds the
 * pending delete target in remembered state between the row tap and the dialog's confirm.
 */
@Composable
fun MyCreditCardsScreen(
    viewModel: MyCreditCardsViewModel = koinViewModel(),
    creditCardResultRecipient: ResultRecipient<CreditCardBottomSheetDestination, CreditCardBottomSheetResult>,
    navController: DestinationsNavigator
) {


    val paginatorState =
        viewModel.paginatorState.collectAsState()

    val state = viewModel.state.collectAsState()

    val creditCards = viewModel.creditCards.collectAsState()

    // deletedCard and selectedIndex stay null until the first delete tap. They are set together
    // just before the dialog opens, so confirm reads the pair for the row that was tapped.
    val deletedCard = remember { mutableStateOf<Int?>(null) }

    val selectedIndex = remember { mutableStateOf<Int?>(null) }

    var showDialog = remember { mutableStateOf(false) }

    // The list state is remembered so the scroll position survives recomposition, for example when
    // a new page is appended.
    val myCreditCustomState = rememberLazyListState()

    // Keyed on a constant, this effect starts once while the screen is in composition. It shows
    // only ShowErrorMessageEvent as a snackbar and ignores every other event type.
    LaunchedEffect(true) {
        viewModel.screenEvents.collectLatest {
            if (it is CreditCardsEvent.ShowErrorMessageEvent) {
                SnackbarManager.showError(it.error)
            }
        }
    }

    // The effect sits inside the if, so it leaves composition when the state moves away from
    // Deleted. Each new entry into Deleted shows the snackbar again, but recomposing while still
    // in Deleted does not.
    if (state.value is CreditCardsState.Deleted) {
        LaunchedEffect(state.value) {
            SnackbarManager.showSuccessResource(ResourceIds.card_deleted_message)
        }
    }


    // Add and edit both return through this recipient, so either result goes to saveCreditCard. A
    // cancelled sheet changes nothing.
    creditCardResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> {

            }
            is NavResult.Value -> {
                viewModel.saveCreditCard(result.value.card)
            }
        }
    }


    // Confirm hides the dialog first and then hands over the stored id and index. Cancel only
    // hides it and leaves the stored pair to be overwritten by the next tap.
    showIconDialog(
        iconResId = ResourceIdsMain.ic_delete_card,
        visible = showDialog.value,
        titleResId = ResourceIds.delete_card_title,
        messageResId = ResourceIds.delete_card_message,
        onConfirm = {
            showDialog.value = false
            viewModel.deleteCreditCard(deletedCard.value, selectedIndex.value)
        },
        onCancel = { showDialog.value = false },
        backgroundColor = DescriptionColor
    )



    Scaffold(
        topBar = {
            TextOnlyTopAppBarComponent(
                title = stringResource(ResourceIds.my_credit_cards_title),
                onBackClick = { navController.navigateUp() }
            )
        }
    ) {
        // The list is read once here to make layout choices: the weight fill, the vertical
        // arrangement and the bottom button.
        val cards = creditCards.value

        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With no cards the list fills the remaining height, so the empty view or loader is
            // centred on screen. With cards, fill = false lets the list take only the height its
            // rows need, up to the remaining space, so the add button comes right after them.
            LazyColumn(
                modifier = Modifier
                    .weight(1f, fill = cards.isEmpty())
                    .padding(it),
                state = myCreditCustomState,
                contentPadding = PaddingValues(bottom = 20.dp),
                verticalArrangement = if (cards.isEmpty()) Arrangement.Center else Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The empty view needs an empty list and also an exhausted paginator. An empty
                // list that is still loading or has failed goes to the else branch with zero rows,
                // so only the footer's loader or retry appears.
                if (creditCards.value.isEmpty() && paginatorState.value is PaginatorState.Exhausted) {
                    item {
                        EmptyViewComponent(
                            icon = ResourceIdsMain.ic_empty_cards,
                            message = stringResource(ResourceIds.no_credit_cards_message)
                        )

                        VerticalSpacer(32.dp)

                        SecondaryButtonComponent(
                            textRes = ResourceIds.add_new_card,
                            onClick = {
                                navController.navigate(CreditCardBottomSheetDestination.createRoute(type = CardEntryMode.ADD_NEW_CARD))
                            },
                            iconRes = ResourceIdsMain.ic_add
                        )
                    }
                } else {

                    // A worked example of the page request: with 10 cards, composing row 9 calls
                    // loadPage once the paginator is no longer Exhausted, Loading or Error. Rows 0
                    // to 8 never trigger a request.
                    items(creditCards.value.size) { index ->
                        val card = creditCards.value[index]

                        // Request the next page once the last item is shown
                        if (index >= (creditCards.value.size - 1) && paginatorState.value !is PaginatorState.Exhausted) {
                            // Composing the last row again while a page is still in flight or has
                            // failed must not start another request, so skip while Loading or Error.
                            if (paginatorState.value !is PaginatorState.Loading && paginatorState.value !is PaginatorState.Error<*>)
                                viewModel.loadPage()
                        }
                        // Only the row whose index equals the Loading state's index is marked
                        // Loading. For example, Loading with index 2 dims the third row, and every
                        // other row stays Idle.
                        val loadStatus =
                            if ((state.value is CreditCardsState.Loading) && (state.value as CreditCardsState.Loading).index == index) LoadStatus.Loading else LoadStatus.Idle
                        // The dialog opens only while the state is Idle or Deleted. Taps during
                        // any other state, such as Loading, are ignored, so a second delete cannot
                        // be queued mid-operation.
                        CreditCardItem(card = card, status = loadStatus, onSelect = {
                            if (state.value == CreditCardsState.Idle || state.value == CreditCardsState.Deleted) {
                                deletedCard.value = card.id
                                selectedIndex.value = index
                                showDialog.value = true
                            }
                        },
                            onEdit = {
                                navController.navigate(
                                    CreditCardBottomSheetDestination.createRoute(
                                        type = CardEntryMode.EDIT,
                                        creditCard = card.toCardDetails()
                                    )
                                )
                            })
                    }

                    // Footer after the cards, driven by pagination state: Error shows a retry,
                    // Loading shows a spinner or loader, and every other state shows nothing.
                    item {
                        when (val paginationState = paginatorState.value) {
                            is PaginatorState.Error<*> -> {
                                ErrorViewComponent(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(horizontal = 32.dp),
                                    error = paginationState.error
                                ) {
                                    // The retry action calls loadPage again, which asks for the
                                    // page that failed.
                                    viewModel.loadPage()
                                }
                            }

                            is PaginatorState.Loading -> {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Center
                                ) {
                                    val loaderModifier = Modifier.padding(vertical = 20.dp)
                                    // On the first page, with no cards yet, the full loader view
                                    // is shown. When rows are already visible, a smaller 42 dp
                                    // indicator appears below them instead.
                                    if (creditCards.value.isEmpty()) {
                                        LoaderViewComponent(modifier = loaderModifier)
                                    } else {
                                        Box(
                                            modifier = loaderModifier,
                                            contentAlignment = Alignment.Center
                                        ) {
                                            LoadingIndicator(
                                                size = 42.dp,
                                                color = MaterialTheme.colors.primary,
                                                stepSize = StepSize.Large
                                            )
                                        }
                                    }
                                }
                            }

                            else -> Unit
                        }
                    }
                }
            }

            // This bottom add button appears only when cards exist. The empty state carries its
            // own add button inside the list, so exactly one of the two is ever shown.
            if (cards.isNotEmpty()) {
                Box {
                    SecondaryButtonComponent(
                        modifier = Modifier.padding(top = 16.dp, bottom = 32.dp),
                        textRes = ResourceIds.add_new_card,
                        onClick = {
                            navController.navigate(CreditCardBottomSheetDestination.createRoute(type = CardEntryMode.ADD_NEW_CARD))
                        },
                        iconRes = ResourceIdsMain.ic_add
                    )
                }
            }
        }
    }
}
