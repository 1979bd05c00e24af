/*
 * Tests the e-wallet, cashback wallet, transaction filters, expiring balance, top-ups by saved
 * card and by STC Pay, saved cards and the payment result page. Some tests drive ViewModels
 * directly and check the backend's money records; others click through the Compose screens from My
 * profile. The private helpers build the common setup: a verified user, a saved card, an opened
 * top-up, and a collector that takes several events. Whether the payment gateway approves is a
 * backend switch that every test leaves declining, through addCard's finally and
 * gatewayDeclinesAgain.
 */
package com.selmeto

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.resource.R
import app.resource.ResourceIds
import app.commonui.models.CreditCardUiModel
import app.commonui.models.FilterDataItem
import app.commonui.models.FilterDataType
import app.creditcards.CreditCardsEvent
import app.creditcards.CreditCardsState
import app.creditcards.MyCreditCardsViewModel
import app.learnmore.LearnMoreViewModel
import app.payment.ui.CardListResult
import app.payment.ui.PaymentMethod
import app.payment2.PaymentEvent
import app.payment2.TopUpViewModel
import app.velvelix.AddCardEvent
import app.velvelix.CardEntryMode
import app.velvelix.CreditCardBottomSheetViewModel
import app.velvelix.CreditCardBottomSheetViewModelArgs
import app.velvelix.PaymentFlowType
import app.wallet.transactionsfilter.NotesPresenter
import app.wallet.transactionsfilter.WalletTransactionsFilterArgs
import app.wallet.viewmodel.DataState
import app.wallet.viewmodel.MyWalletViewModel
import app.wallet.viewmodel.PaymentScreenState
import app.wallet.viewmodel.ViewEvent
import app.wallet2.TopUp
import app.wallet2.TransactionType
import app.wallet2.WalletType
import backend.User
import backend.backendLog
import backend.s
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import melnolio.MelnoLioViewModel
import melnolio.NavigationEvent
import melnolio.Outcome
import mywallet.expirydetails.ExpiryDetailsViewModel
import mywallet.expirydetails.ExpiryDetailsViewModelArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import sytavo.SytaVoViewModel
import user.usecases.FetchUserUseCase
import app.profile.usecase.ObserveUpdateInfoUseCase
import java.time.LocalDate
import java.util.concurrent.TimeUnit

/** Jobs H1-H9 and G8: e-wallet, cashback, filters, expiring balance, top-up (card, STC Pay), cards, 3-D Secure check. */
class WalletJobsTest : InAppJobTest() {

    /**
     * Runs after every test, so a test that switched approval on (for a card, STC Pay or 3-D
     * Secure) cannot make a later one pass or fail.
     */
    @After
    fun gatewayDeclinesAgain() {
        backend.gatewayApproves = false
    }

    // ---- H9 / H8: cards ----

    @Test
    fun anApprovedCardIsSavedToTheAccount() {
        // addCard returns the first event of the card sheet after submitting; an approving gateway
        // must give AddCardSuccess, and the backend must then hold exactly one card ending in
        // 1111.
        signIn()
        val event = addCard(approved = true)
        assertTrue(event.toString(), event is AddCardEvent.AddCardSuccess)
        assertEquals("My Visa", (event as AddCardEvent.AddCardSuccess).card!!.cardName)
        val saved = backend.money.cards(user()).single()
        assertEquals("1111", saved["last4"].s)
    }

    @Test
    fun aDeclinedCardShowsAnErrorAndIsNotSaved() {
        signIn()
        // With the gateway declining, the sheet must report an error and the backend must hold no
        // card.
        assertTrue(addCard(approved = false) is AddCardEvent.ShowErrorMessageEvent)
        assertTrue(backend.money.cards(user()).isEmpty())
    }

    @Test
    fun editingASavedCardRenamesItOnTheAccount() {
        signIn()
        val card = (addCard(approved = true) as AddCardEvent.AddCardSuccess).card!!
        // The edit sheet takes a UI model, so the saved card is copied into one field by field.
        val shown = CreditCardUiModel(card.id, card.cardName, card.last4Digits, card.cardHolder, card.expiryYear, card.expiryMonth, card.bin, card.scheme, card.isDefault, null, true, null, card.isMada)
        val viewModel = get<CreditCardBottomSheetViewModel>(CreditCardBottomSheetViewModelArgs(shown, CardEntryMode.EDIT, null, null, null, PaymentFlowType.BOOKING_ORDER))
        // In this sheet cardNumber holds the card's name (addCard sets "My Visa" through it), so
        // this renames the card, as the backend's "name" then shows.
        viewModel.cardNumber = "Travel card"
        assertTrue(firstEvent(viewModel.screenEvents) { viewModel.editCreditCard() } is AddCardEvent.AddCardSuccess)
        assertEquals("Travel card", backend.money.cards(user()).single()["name"].s)
    }

    /** A card deleted elsewhere meanwhile fails to delete here, and the next delete still runs. */
    @Test
    fun mySavedCardsListsAndDeletesTheCard() {
        signIn()
        addCard(approved = true)
        addCard(approved = true)
        val viewModel = get<MyCreditCardsViewModel>()
        // Both cards are called "My Visa"; the first in the list is deleted elsewhere, and the
        // second is kept for the final delete.
        val (gone, card) = await { viewModel.creditCards.value.takeIf { it.size == 2 } }
        assertEquals("My Visa", card.cardName)
        // A second ViewModel plays another screen: it deletes the first card, while viewModel
        // still lists it.
        val elsewhere = get<MyCreditCardsViewModel>()
        await { elsewhere.creditCards.value.takeIf { it.size == 2 } }
        // The second argument is the position of the card in the list, 0 here and 1 for the later
        // delete.
        elsewhere.deleteCreditCard(gone.id, 0)
        // Waits until the backend holds only one card, so the delete that follows really meets a
        // card that is gone.
        await { backend.money.cards(user()).singleOrNull() }
        assertTrue(firstEvent(viewModel.screenEvents) { viewModel.deleteCreditCard(gone.id, 0) } is CreditCardsEvent.ShowErrorMessageEvent)
        viewModel.deleteCreditCard(card.id, 1)
        await { viewModel.state.value as? CreditCardsState.Deleted }
        assertTrue(backend.money.cards(user()).isEmpty())
    }

    /** H8 from the start: a member with no saved cards sees the empty list and its Add new card, which opens the card sheet. */
    @Test
    fun anEmptyCardListOffersAddNewCard() {
        openMyProfile()
        compose.onNodeWithTag("my_profile_credit_cell_title_button").performClick()
        // The member has no cards, so the empty message appears, and its Add new card opens the
        // sheet.
        waitFor("the empty card list") { shows(context.getString(ResourceIds.no_credit_cards_message)) }
        compose.onNodeWithText(context.getString(ResourceIds.add_new_card)).performClick()
        // The sheet is found by the end of its field's test tag, through hasTestTagEnding.
        waitFor("the card sheet") { compose.onAllNodes(hasTestTagEnding("card_holder_text_field")).fetchSemanticsNodes().isNotEmpty() }
    }

    // ---- H1-H5: wallets ----

    @Test
    fun myWalletShowsTheBalanceAndTransactions() {
        verifiedUser()
        // The last argument sets expiry: expiryDetailsListTheExpiredBalance shows a credit given
        // -1 listed as expired, and this one, given 30, is not.
        backend.money.credit(user(), "E_WALLET", "TOP_UP", 75.0, 30)
        val viewModel = get<MyWalletViewModel>()
        val balance = await { viewModel.balanceStateFlow.value as? DataState.Success }
        // The balance is the single 75.0 credit, and the one transaction is its top-up.
        assertEquals(75.0, balance.data!!.balance!!, 0.001)
        assertEquals(TransactionType.TopUp, await { viewModel.transactionsFlow.value.singleOrNull() }.transactionType)
    }

    @Test
    fun aUserWithoutAVerifiedEmailIsAskedForOneInsteadOfSeeingTheBalance() {
        signIn()
        backend.money.credit(user(), "E_WALLET", "TOP_UP", 75.0, 30)
        // Balance requests in the log are counted before the ViewModel exists, so the check after
        // the wait shows that it asked for none.
        val balanceReads = backendLog.count { "wallet/balance" in it }
        val viewModel = get<MyWalletViewModel>()
        await { viewModel.userStateFlow.value as? PaymentScreenState.Ready }
        // About 300 ms of main-looper work and real time, so a balance request, if any were made,
        // would show up in the log.
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(30) }
        assertEquals(balanceReads, backendLog.count { "wallet/balance" in it })
        assertTrue(viewModel.balanceStateFlow.value !is DataState.Success)
    }

    @Test
    fun theCashbackWalletShowsItsOwnBalanceAndTransactions() {
        signIn()
        backend.money.credit(user(), "E_WALLET", "TOP_UP", 75.0, 30)
        // Credits go to both wallets, so the balance must be the cashback 20.0, not the e-wallet's
        // 75.0, and the single transaction shows the e-wallet's top-up is left out.
        backend.money.credit(user(), "CASHBACK_WALLET", "CASHBACK_EARNED", 20.0, 30)
        val viewModel = get<SytaVoViewModel>()
        val balance = await { viewModel.balanceFlow.value as? DataState.Success }
        assertEquals(20.0, balance.data!!.balance!!, 0.001)
        assertEquals(TransactionType.Cashback_Earned, await { viewModel.transactionsFlow.value.singleOrNull() }.transactionType)
    }

    @Test
    fun filtersChosenOnTheFilterScreenNarrowTheWalletTransactions() {
        verifiedUser()
        backend.money.credit(user(), "E_WALLET", "TOP_UP", 75.0, 30)
        // The debit shows as a Redeem transaction, so the Redeem filter will keep it and drop the
        // top-up.
        backend.money.debit(user(), "E_WALLET", 25.0, "a booking")
        val wallet = get<MyWalletViewModel>()
        await { wallet.transactionsFlow.value.takeIf { it.size == 2 } }
        // The filter screen's presenter starts empty for the e-wallet; its chosen filters and
        // dates are handed to the wallet as the screen does.
        val filter = get<NotesPresenter>(WalletTransactionsFilterArgs(emptyList(), null, null, WalletType.E_Wallet))
        filter.addFilter(FilterDataItem(1, "Redeem", FilterDataType.WalletRedeem))
        wallet.applyFilters(filter.filters.value, filter.fromDate.value, filter.toDate.value)
        // Two transactions before the filter, one after: the 25.0 debit, of type Redeem.
        val shown = await { wallet.transactionsFlow.value.takeIf { it.size == 1 } }
        assertEquals(TransactionType.Redeem, shown.single().transactionType)
    }

    @Test
    fun expiryDetailsListTheExpiredBalance() {
        signIn()
        // Two credits: the one given -1 has expired, and the one given 30 has not, so the expiry
        // list must hold only the 40.0.
        backend.money.credit(user(), "E_WALLET", "TOP_UP", 40.0, -1)
        backend.money.credit(user(), "E_WALLET", "TOP_UP", 75.0, 30)
        val viewModel = get<ExpiryDetailsViewModel>(ExpiryDetailsViewModelArgs(WalletType.E_Wallet))
        val expired = await { viewModel.transactions.value.singleOrNull() }
        assertEquals(40.0, expired.restAmount!!, 0.001)
    }

    @Test
    fun learnMoreShowsTheServersWalletContent() {
        // the app settings, as the splash screen loads them at launch
        finished { get<ObserveUpdateInfoUseCase>().execute() }
        val viewModel = get<LearnMoreViewModel>()
        val content = await { viewModel.walletLearnMoreContent.value }
        // The content must match the backend's settings entry, which only arrives after the
        // settings load above.
        assertEquals(backend.data.settings["aboutTopUpContent"].s, content.aboutTopUpContent)
    }

    // ---- H6, H7, G8: top-up ----

    /**
     * H1, H6 from the start: My profile -> My wallet shows the balance with the next credit to expire;
     * its Top up opens the top-up screen, where a saved card pays through the gateway stand-in.
     */
    @Test
    fun aTopUpStartedFromMyWalletIsPaidByASavedCard() {
        // The lambda prepares the account (a saved card, 75 credited, 25 spent) before the app
        // starts.
        openMyWallet {
            addCard(approved = true)
            backend.money.credit(user(), "E_WALLET", "TOP_UP", 75.0, 30)
            backend.money.debit(user(), "E_WALLET", 25.0, "a booking")
        }
        // 75 credited minus 25 spent leaves 50, shown with the balance unit before the next credit
        // to expire.
        waitFor("the next credit to expire") { shows("50.00 ${context.getString(ResourceIds.balanceUnit)} | ") }
        openTopUp("150")
        waitFor("the saved card") { shows("My Visa") }
        compose.onNodeWithText("My Visa").performClick()
        // The second text field takes the CVV; the first is the amount field that openTopUp
        // filled.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("123")
        // Approval is switched on only now, because addCard has set it back to declining.
        backend.gatewayApproves = true
        compose.onNodeWithText(context.getString(R.string.top_up_now)).performClick()
        passThreeDSecurePage("GET /api/v1/top-ups/")
        // 50 plus the 150 topped up gives 200, shown once the top-up screen has closed.
        waitFor("back in My wallet with the new balance") { shows("200.00") && !shows(context.getString(R.string.top_up_now)) }
        // Matching the whole text makes sure it is "Visa" alone, not the card name "My Visa".
        waitFor("the top-up names the card's scheme") { shows("Visa", substring = false) }
        assertEquals(200.0, backend.money.balance(user(), "E_WALLET"), 0.001)
    }

    @Test
    fun aTopUpDeclinedByTheGatewayShowsAnErrorAndAddsNothing() {
        // The gateway is left declining here, so the card is saved approved but the top-up then
        // fails at 3-D Secure.
        verifiedUser()
        addCard(approved = true)
        val (topUp, viewModel) = startTopUp("150")
        viewModel.selectPaymentMethod(PaymentMethod.CreditCardPaymentMethod(savedCards(viewModel).single()))
        viewModel.updateCardCvv("123")
        val event = firstEvent(viewModel.screenEvents) { viewModel.payTopUp(topUp.id, "agent", 180, 1080, 1920) }
        // The 3-D Secure step must land on a declined page, and since nothing was credited the
        // balance stays 0.
        assertTrue(threeDSecure((event as PaymentEvent.ProcessTopUpPayment).topUp!!.redirect!!).contains("/declined"))
        assertEquals(0.0, backend.money.balance(user(), "E_WALLET"), 0.001)
    }

    /** H7 from the start: a top-up from My wallet paid with STC Pay: the code sent to the phone, typed on the code screen, pays it. */
    @Test
    fun aTopUpPaidWithStcPayAfterTheCodeFillsTheEWallet() {
        openMyWallet()
        openTopUp("60")
        // Two fields on screen: the amount, then STC Pay's phone field, which gets the number.
        waitFor("STC Pay's phone field") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("551234567")
        compose.onNodeWithText(context.getString(R.string.top_up_now)).performClick()
        waitFor("the code screen") { backendLog.any { it.startsWith("STC Pay code for ") } && compose.onAllNodes(hasTestTagEnding("verification_code_text_field")).fetchSemanticsNodes().isNotEmpty() }
        // The code is what follows the last ": " in the backend's latest STC Pay log line.
        val code = backendLog.last { it.startsWith("STC Pay code for ") }.substringAfterLast(": ")
        // The code field is matched whether its tag is on the field itself or on one of its
        // ancestors.
        compose.onNode(hasSetTextAction() and (hasTestTagEnding("verification_code_text_field") or hasAnyAncestor(hasTestTagEnding("verification_code_text_field")))).performTextInput(code)
        backend.gatewayApproves = true
        // Several confirm nodes can exist, so the last clickable one is pressed.
        compose.onAllNodes(hasClickAction() and hasText(context.getString(ResourceIds.confirm))).onLast().performClick()
        // the screen validates the form 100 ms after the code comes back: time passes on the main looper's clock while waiting
        waitFor("the top-up paid") { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); backendLog.any { Regex("POST /api/v1/top-ups/\\d+/pay -> 200").containsMatchIn(it) } }
        waitFor("back in My wallet") { shows("60.00") && !shows(context.getString(R.string.top_up_now)) }
        // The e-wallet started empty, so its balance equals the 60 topped up.
        assertEquals(60.0, backend.money.balance(user(), "E_WALLET"), 0.001)
    }

    @Test
    fun aWrongStcPayCodeIsRefused() {
        verifiedUser()
        backend.gatewayApproves = true
        val (topUp, viewModel) = startTopUp("60")
        // The card list must have loaded before the phone number and code are sent.
        await { viewModel.getCardsStateFlow().value as? CardListResult.CardListSuccess }
        viewModel.updatePhoneNumber("0551234567")
        val sent = firstEvent(viewModel.screenEvents) { viewModel.sendStcVerificationCode(topUp.id) } as PaymentEvent.OnSendStcVerificationCodeSent
        // A code that is always different from the one sent: "1111" if the backend sent "0000",
        // otherwise "0000".
        val wrong = if (backend.codeSentTo("0551234567") == "0000") "1111" else "0000"
        // The payment carries the token from the sent event and the wrong code, so it must fail
        // and leave the balance at 0.
        val event = firstEvent(viewModel.screenEvents) { viewModel.payTopUp(topUp.id, null, null, null, null, stcOtpVerificationCode = wrong, stcPaymentToken = sent.stcPaymentToken) }
        assertTrue(event is PaymentEvent.ShowErrorMessageEvent)
        assertEquals(0.0, backend.money.balance(user(), "E_WALLET"), 0.001)
    }

    @Test
    fun thePaymentPageReturnsSuccessForAPaidTopUpAndFailureForAnUnpaidOne() {
        verifiedUser()
        addCard(approved = true)
        backend.gatewayApproves = true
        val (paid, topUpViewModel) = startTopUp("100")
        topUpViewModel.selectPaymentMethod(PaymentMethod.CreditCardPaymentMethod(savedCards(topUpViewModel).single()))
        topUpViewModel.updateCardCvv("123")
        val payment = firstEvent(topUpViewModel.screenEvents) { topUpViewModel.payTopUp(paid.id, null, null, null, null) }
        // The first top-up is paid through 3-D Secure with the gateway approving; the second is
        // created and never paid.
        threeDSecure((payment as PaymentEvent.ProcessTopUpPayment).topUp!!.redirect!!)
        val (unpaid, _) = startTopUp("100")
        val viewModel = get<MelnoLioViewModel>()
        // For the paid top-up the result page sends one event: go back with Success.
        assertEquals(NavigationEvent.NavigateBackWithResult(Outcome.Success), firstEvent(viewModel.screenEvents) { viewModel.getTopUpId(paid.id!!) })
        // For the unpaid one it sends two events, an error and then back with Failure, so both are
        // collected.
        val failed = events(viewModel.screenEvents, 2) { viewModel.getTopUpId(unpaid.id!!) }
        assertTrue(failed[0] is NavigationEvent.ShowError)
        assertEquals(NavigationEvent.NavigateBackWithResult(Outcome.Failure), failed[1])
    }

    // ---- helpers ----

    private fun user(): User = backend.auth.allUsers().last()

    /** A signed-in user whose e-mail is verified (the wallet screens show balances only to them). */
    private fun verifiedUser() {
        // The backend user is marked verified, and the profile is fetched again so the app has the
        // verified state the backend now holds.
        signIn()
        verify()
        finished { get<FetchUserUseCase>()() }
    }

    /**
     * The email includes the user's id, so each user gets a different address.
     */
    private fun verify() = user().apply { firstName = "Sara"; lastName = "Ali"; email = "sara${id}@example.com"; isVerified = true }

    /**
     * A node with no test tag gives null, which the == true check turns into no match.
     */
    private fun hasTestTagEnding(suffix: String) = SemanticsMatcher("test tag ending $suffix") { it.config.getOrNull(SemanticsProperties.TestTag)?.endsWith(suffix) == true }

    /** A verified member (made ready by [prepare]) starts the app and opens My profile from the picture on Home's top bar. */
    private fun openMyProfile(prepare: () -> Unit = {}) {
        // verify runs before prepare, so anything prepare adds belongs to a member who is already
        // verified.
        openMainShell { verify(); prepare() }
        // The first profile-picture node is the one on Home's top bar.
        compose.onAllNodes(hasTestTagEnding("profile_picture_image"))[0].performClick()
        waitFor("my profile") { shows(context.getString(ResourceIds.myWallet)) }
    }

    /** My profile -> My wallet, for a verified member made ready by [prepare]. */
    private fun openMyWallet(prepare: () -> Unit = {}) {
        openMyProfile(prepare)
        compose.onNodeWithText(context.getString(ResourceIds.myWallet)).performClick()
        // My wallet counts as open once a clickable node with the top-up title is on screen.
        waitFor("my wallet") { compose.onAllNodes(hasText(context.getString(ResourceIds.topUpTitle)) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** My wallet's Top up: the top-up screen opens and [amount] is typed. */
    private fun openTopUp(amount: String) {
        compose.onNode(hasText(context.getString(ResourceIds.topUpTitle)) and hasClickAction()).performClick()
        // The amount field is matched whether its tag is on the field itself or on one of its
        // ancestors.
        val field = hasSetTextAction() and (hasTestTag("top_up_top_up_amount_text_field") or hasAnyAncestor(hasTestTag("top_up_top_up_amount_text_field")))
        waitFor("the top-up screen") { compose.onAllNodes(field).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(field).performTextInput(amount)
    }

    /** Fills the card sheet as the user does (new card, saved) and submits it, with the gateway approving or not. */
    private fun addCard(approved: Boolean): AddCardEvent {
        // The gateway's answer is set just for this add, and finally sets it back to declining
        // even if the sheet throws.
        backend.gatewayApproves = approved
        try {
            val viewModel = get<CreditCardBottomSheetViewModel>(
                CreditCardBottomSheetViewModelArgs(null, CardEntryMode.ADD_NEW_CARD, null, null, null, PaymentFlowType.BOOKING_ORDER)
            )
            // The last four digits of this number, 1111, are what
            // anApprovedCardIsSavedToTheAccount checks.
            viewModel.maskedCardNumber = "4111111111111111"
            viewModel.validateCardNumber()
            viewModel.cardHolderName = "Sara Ali"
            // An expiry two years from today, so the date is always in the future.
            viewModel.expiryDate.value = LocalDate.now().plusYears(2)
            viewModel.maskedCvv = "123"
            viewModel.cardNumber = "My Visa"
            // isSaved makes the sheet store the card on the account, which is what the backend
            // checks read.
            viewModel.isSaved.value = true
            // The returned event is the first one the sheet sends after addCreditCard: success or
            // error.
            return firstEvent(viewModel.screenEvents) { viewModel.addCreditCard() }
        } finally {
            backend.gatewayApproves = false
        }
    }

    /** Opens a top-up from the wallet screen (its "top up" button) and the top-up screen with [amount] typed. */
    private fun startTopUp(amount: String): Pair<TopUp, TopUpViewModel> {
        val wallet = get<MyWalletViewModel>()
        // initTopUp creates the top-up on the wallet screen; its id is what the payment calls use
        // later.
        val topUp = (firstEvent(wallet.screenEvents) { wallet.initTopUp() } as ViewEvent.InitTopUpDoneScreenEvent).topUp!!
        val viewModel = get<TopUpViewModel>()
        viewModel.updateAmount(amount)
        return topUp to viewModel
    }

    /**
     * Waits for a successful card list that is not empty, then returns it.
     */
    private fun savedCards(viewModel: TopUpViewModel) =
        await { (viewModel.getCardsStateFlow().value as? CardListResult.CardListSuccess)?.data?.takeIf { it.isNotEmpty() } }

    /** The first [n] of [events] that come after [action]. */
    private fun <T> events(events: Flow<T>, n: Int, action: () -> Unit): List<T> = runBlocking {
        // The collector starts before the action, so events sent at once by action are not lost;
        // if fewer than n arrive within 10 seconds, withTimeout throws.
        val taken = async { withTimeout(10_000) { events.take(n).toList() } }
        // yield lets the async collector start and subscribe before action runs.
        yield()
        action()
        // The main looper is run every 20 ms until n events are collected, so work posted to it by
        // the ViewModel goes on, e.g. two events for n = 2 in the payment-page test.
        while (!taken.isCompleted) { ShadowLooper.idleMainLooper(); delay(20) }
        taken.await()
    }
}
