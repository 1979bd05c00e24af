/*
 * Produces an UpcomingBookingListViewModel from the same GetBookingListUseCase type that the
 * booking history factory resolves. params is ignored.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.booking2.UpcomingBookingListViewModel
import app.menu.usecase.GetBookingListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HistoryViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = UpcomingBookingListViewModel(
            scope.get<GetBookingListUseCase>(),
        )
}
