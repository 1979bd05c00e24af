/*
 * Produces a BookingHistoryViewModel whose sole dependency, GetBookingListUseCase, is looked up by
 * type in the scope. The ParametersHolder argument is never used.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.booking2.BookingHistoryViewModel
import app.menu.usecase.GetBookingListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FavoritesViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = BookingHistoryViewModel(
            scope.get<GetBookingListUseCase>(),
        )
}
