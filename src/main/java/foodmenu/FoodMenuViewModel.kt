/*
 * Holds a paged food menu and a separate description string, both exposed as read-only StateFlows.
 * The Paginator writes its progress into mutableLoadState and hands each result to onSuccess or
 * onError, which update the item list. Construction resets the paginator, starts the first page
 * load and fetches the description in its own coroutine. refresh forces a reload through the
 * paginator and raises isRefreshing until that reload returns.
 */
package foodmenu

import androidx.lifecycle.viewModelScope
import app.food.model.FoodMenuItem
import app.foodmenu.GetFoodMenuUseCaseParams
import app.foodmenu.GetFoodMenuUseCase
import app.pagination.Paginator
import app.pagination.PaginatorState
import app.profile.usecase.GetUpdateMessageUseCase
import com.selmeto.commonui.core.utils.UiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import viewmodels.BaseViewModel

class FoodMenuViewModel(
    private val getFoodMenuUseCase: GetFoodMenuUseCase,
    private val getFoodMenuDescriptionUseCase: GetUpdateMessageUseCase,
) : BaseViewModel<UiEvent>() {

    private fun resetPaginator() {
        paginator.reset()
        mutableItems.value = emptyList()
    }

    private val mutableFoodMenuDescription = MutableStateFlow<String?>(null)
    val foodMenuDescription: StateFlow<String?> = mutableFoodMenuDescription

    private val mutableLoadState = MutableStateFlow<PaginatorState>(PaginatorState.Idle)
    val loadState: StateFlow<PaginatorState> = mutableLoadState

    private val mutableItems = MutableStateFlow<List<FoodMenuItem>>(emptyList())
    val items: StateFlow<List<FoodMenuItem>> = mutableItems

    private val mutableRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = mutableRefreshing

    private val paginator = Paginator<FoodMenuItem>(
        paginationStateFlow = mutableLoadState,
        request = { page, _ ->
            getFoodMenuUseCase.execute(GetFoodMenuUseCaseParams(page = page))
        },
        onSuccess = {
            if (it.page == 1) {
                // Page 1 replaces the list so a refresh drops old rows; later pages append, e.g.
                // 10 items on page 1 plus 10 on page 2 give 20.
                mutableItems.value = it.items
            } else {
                mutableItems.value += it.items
            }
        },
        onError = {
            /**
             *  When nothing is shown yet, fall back to the data
             *  carried along with the error
             */
            if (it.data != null) {
                // Fallback data only fills an empty list, so a failed later page never wipes pages
                // already shown.
                if (items.value.isEmpty()) {
                    mutableItems.value = it.data!!.items
                }
            }
        },
    )

    /**
     * This block must stay below the paginator and flow declarations, because property
     * initializers and init blocks run top to bottom and initialize() uses them.
     */
    init {
        initialize()
        getFoodMenuDescription()
    }

    private fun getFoodMenuDescription() {
        viewModelScope.launch {
            mutableFoodMenuDescription.value =
                getFoodMenuDescriptionUseCase.execute()
        }
    }

    private fun initialize() {
        resetPaginator()
        loadPage()
    }

    fun refresh() {
        // Set before launching so the indicator shows at once; it is cleared only after
        // forceRefresh returns.
        mutableRefreshing.value = true
        viewModelScope.launch {
            paginator.forceRefresh()
            mutableRefreshing.value = false
        }
    }

    fun loadPage() {
        viewModelScope.launch {
            paginator.loadPage()
        }
    }
}
