/*
 * Holds the notification center's list, paging, refresh and delete state as StateFlows for a UI to
 * observe. A Paginator fed by GetNotificationsUseCase fills the shared list through its onSuccess
 * and onError callbacks, and the first load starts as soon as the view model is built. A delete
 * runs DeleteNotificationUseCase, tracks progress in deleteState and, on success, removes the
 * matching item from that same list.
 */
package app.notificationcenter

import androidx.lifecycle.viewModelScope
import app.notification2.Notification
import app.notification3.DeleteNotificationUseCase
import app.notification3.DeleteNotificationUseCaseParams
import app.notification3.GetNotificationsUseCase
import app.notification3.GetNotificationsUseCaseParams
import app.notifications.NotificationRepository
import app.pagination.Paginator
import app.pagination.PaginatorState
import app.pagination.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import viewmodels.BaseViewModel

class NotificationCenterViewModel(
    private val notificationService: NotificationRepository,
    private val getNotificationsUseCase: GetNotificationsUseCase,
    private val deleteNotificationUseCase: DeleteNotificationUseCase,
) : BaseViewModel<NotificationEvent>() {
    /**
     * Gates deletes; Loading carries the list position of the row being deleted.
     */
    private val _deleteState =
        MutableStateFlow<ViewState>(ViewState.IdleState)
    val deleteState: StateFlow<ViewState> = _deleteState

    /**
     * Handed to the Paginator as its state flow and exposed read-only.
     */
    private val _pagingState = MutableStateFlow<PaginatorState>(PaginatorState.Idle)
    val pagingState: StateFlow<PaginatorState> = _pagingState

    private val _notifications = MutableStateFlow<List<Notification>>(emptyList())
    val notifications: StateFlow<List<Notification>> = _notifications
    /**
     * True from a refresh() call until forceRefresh returns.
     */
    private val _refreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = _refreshing
    private val paginator =
        Paginator(
            paginationStateFlow = _pagingState,
            onSuccess = { response ->
                if (response.page == 1) {
                    _notifications.value = response.items
                } else {
                    _notifications.value =
                        _notifications.value + response.items
                }
            },
            onError = { response ->
                if (response.data != null && notifications.value.isEmpty()) {
                    _notifications.value = response.data!!.items
                }
            },
            request = { page, _ ->
                getNotificationsUseCase.invoke(GetNotificationsUseCaseParams(page))
            },
        )

    /**
     * Building the view model starts the first load immediately.
     */
    init {
        initialize()
    }

    /**
     * Clears paging progress and the shown list together so a reload starts from page 1 with an
     * empty list.
     */
    private fun resetState() {
        paginator.reset()
        _notifications.value = emptyList()
    }

    private fun initialize() {
        resetState()
        loadPage()
    }

    /**
     * Runs in viewModelScope, so the load is cancelled when the view model is cleared.
     */
    fun loadPage() {
        viewModelScope.launch {
            paginator.loadPage()
        }
    }

    /**
     * Set before launching so the UI sees the refresh start at once.
     */
    fun refresh() {
        _refreshing.value = true
        viewModelScope.launch {
            paginator.forceRefresh()
            _refreshing.value = false
        }
    }

    /**
     * Only calls the repository reset; the shown list is not changed here.
     */
    fun clearAll() {
        notificationService.reset()
    }

    fun deleteNotification(
        id: String,
        isRead: Boolean,
        currentPosition: Int,
    ) {
        // A delete is ignored unless the state is IdleState, so a second tap during a
        // pending delete does nothing.
        if (_deleteState.value == ViewState.IdleState) {
            viewModelScope.launch {
                deleteNotificationUseCase
                    .invoke(
                        DeleteNotificationUseCaseParams(
                            id = id,
                            isRead = isRead,
                        ),
                    ).collect {
                        // Each emission of the delete flow moves deleteState or updates the list.
                        when {
                            it is Resource.Error -> {
                                emitScreenEvent(NotificationEvent.ShowErrorMessageEvent(it))
                                // Returning to IdleState lets the next delete through.
                                _deleteState.value = ViewState.IdleState
                            }
                            it is Resource.Loading -> _deleteState.value = ViewState.Loading(currentPosition)
                            it is Resource.Success -> {
                                _deleteState.value = ViewState.IdleState
                                // The list is copied and a new one assigned so the StateFlow sees
                                // a changed value; deleting b from [a, b, c] publishes [a, c].
                                val notificationList = _notifications.value.toMutableList()
                                // The deleted notification is removed by its id, wherever it now sits in the list.
                                notificationList.removeAll { notification -> notification.id == id }
                                _notifications.value = notificationList
                            }
                        }
                    }
            }
        }
    }
}
