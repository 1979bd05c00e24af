/*
 * Backs the credit cards list. A Paginator fills creditCards page by page, and local saves and
 * deletes edit that same list in place without refetching. Construction resets the paginator, then
 * requests the first page; page 1 replaces the list and later pages append to it. Deletes run
 * through a use case flow that moves state to Loading(index), then either to Deleted or back to
 * Idle with an error event. The state, the list and the paginator status are exposed as read-only
 * StateFlows.
 */
package app.creditcards

import androidx.lifecycle.viewModelScope
import app.commonui.models.CreditCardUiModel
import app.commonui.models.toCardDto
import app.pagination.Paginator
import app.pagination.PaginatorState
import app.pagination.Resource
import app.payment.creditcard.DeleteCreditCardUseCase
import app.payment.creditcard.DeleteCreditCardUseCaseParams
import app.payment.creditcard.GetPaginatedCreditCardsUseCase
import app.payment.creditcard.GetPaginatedCreditCardsUseCaseParams
import payment6.CreditCard
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import viewmodels.BaseViewModel

class MyCreditCardsViewModel(
    private val getPaginatedCreditCardsUseCase: GetPaginatedCreditCardsUseCase,
    private val deleteCreditCardUseCase: DeleteCreditCardUseCase
) : BaseViewModel<CreditCardsEvent>(){
    private val mutableState = MutableStateFlow<CreditCardsState>(CreditCardsState.Idle)
    val state: StateFlow<CreditCardsState> = mutableState

    private val mutableCreditCards = MutableStateFlow<List<CreditCard>>(emptyList())
    val creditCards: StateFlow<List<CreditCard>> = mutableCreditCards

    private val mutablePaginatorState = MutableStateFlow<PaginatorState>(PaginatorState.Idle)
    val paginatorState: StateFlow<PaginatorState> = mutablePaginatorState

    private val paginator = Paginator(
        paginationStateFlow = mutablePaginatorState,
        onSuccess = { page ->
            if (page.page == 1) {
                // Page 1 replaces instead of appending, so a reload never duplicates cards: 10
                // cards on screen plus a fresh page 1 of 10 gives 10, not 20.
                mutableCreditCards.value = page.items
            } else {
                // The += operator builds a new list, so the StateFlow gets an unequal value and
                // emits it.
                mutableCreditCards.value += page.items
            }
        },
        onError = { error ->
            // Fall back to cached data only when nothing is shown yet
            if (error.data != null && creditCards.value.isEmpty()) {
                mutableCreditCards.value = error.data!!.items
            }
        },
        request = { nextPage, forceRemote ->
            getPaginatedCreditCardsUseCase(GetPaginatedCreditCardsUseCaseParams(nextPage))
        }
    )

    init {
        init()
    }

    /**
     * The reset comes first so that the list is empty before the first page result arrives.
     */
    private fun init() {
        resetPaginator()
        loadPage()
    }

    private fun resetPaginator() {
        paginator.reset()
        mutableCreditCards.value = emptyList()
    }

    private fun insertCreditCard(creditCard: CreditCardUiModel) {
        val list = mutableCreditCards.value.toMutableList()
        // A new default card clears the default flag on all others
        if (creditCard.isDefault) {
            list.replaceAll { resetItemForInsert(it) }
        }
        // New cards go to the top, ahead of all paginated items.
        list.add(0, creditCard.toCardDto())
        mutableCreditCards.value = list
    }

    private fun resetItemForInsert(creditCard: CreditCard): CreditCard =
        creditCard.copy(isDefault = false)

    private fun updateCreditCard(creditCard: CreditCardUiModel) {
        val list = mutableCreditCards.value.toMutableList()
        if (creditCard.isDefault) {
            list.replaceAll { resetItemForUpdate(it) }
        }
        // indexOfFirst returns -1 when no id matches; saveCreditCard only calls this after it has
        // confirmed a match.
        val index = list.indexOfFirst { it.id == creditCard.id }
        list.removeAt(index)
        // Reinserting at the same index keeps the edited card in its original position.
        list.add(index, creditCard.toCardDto())
        mutableCreditCards.value = list
    }

    private fun resetItemForUpdate(creditCard: CreditCard): CreditCard =
        creditCard.copy(isDefault = false)

    fun loadPage() {
        viewModelScope.launch {
            paginator.loadPage()
        }
    }


    /**
     * Chooses the path by id: an id already in the list updates that card in place, and any other
     * id inserts a new card at the top.
     */
    fun saveCreditCard(creditCard: CreditCardUiModel) {
        if (mutableCreditCards.value.any { it.id == creditCard.id }) {
            updateCreditCard(creditCard)
        } else {
            insertCreditCard(creditCard)
        }
    }


    fun deleteCreditCard(id: Int?, index: Int?) {
        if (id != null && index != null) {
            // A delete only starts from Idle or Deleted, so taps are ignored while Loading(index)
            // is set.
            if (mutableState.value == CreditCardsState.Deleted || mutableState.value == CreditCardsState.Idle) {
                viewModelScope.launch {
                    deleteCreditCardUseCase(DeleteCreditCardUseCaseParams(id)).collect { result ->
                        when (result) {
                            is Resource.Error -> {
                                mutableState.value = CreditCardsState.Idle
                                emitScreenEvent(CreditCardsEvent.ShowErrorMessageEvent(result))
                            }

                            is Resource.Loading -> mutableState.value =
                                CreditCardsState.Loading(index)

                            is Resource.Success -> {
                                val list = mutableCreditCards.value.toMutableList()
                                // This removes by the caller's position, not by id, so the index
                                // must still match the list when the success result arrives.
                                list.removeAt(index)
                                mutableCreditCards.value = list
                                // Deleted, like Idle, lets the next delete start.
                                mutableState.value = CreditCardsState.Deleted
                            }
                        }
                    }
                }
            }
        }
    }
}
