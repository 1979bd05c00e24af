/*
 * Binds the shared paginated booking list view model to the History tab.
 */
package app.booking2

import app.booking3.OrderHistoryTab
import app.menu.usecase.GetBookingListUseCase

class BookingHistoryViewModel(
    getBookingListUseCase: GetBookingListUseCase,
) : BookingListViewModel(
    getBookingListUseCase,
    OrderHistoryTab.History
)
