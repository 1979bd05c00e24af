/*
 * Binds the shared booking-list view model to the Upcoming order-history tab.
 */
package app.booking2

import app.booking3.OrderHistoryTab
import app.menu.usecase.GetBookingListUseCase

class UpcomingBookingListViewModel(getBookingListUseCase: GetBookingListUseCase) :
    BookingListViewModel(getBookingListUseCase, OrderHistoryTab.Upcoming)
