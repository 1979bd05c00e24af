/*
 * Koin factory that resolves GetFilmsListUseCase from the scope by class, with no qualifier, and
 * wraps it in a new DefaultFilmsListViewModel on each call to invoke.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import components.films.DefaultFilmsListViewModel
import app.film.usecase.GetFilmsListUseCase

class DefaultFilmsListViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val getFilmsListUseCase: GetFilmsListUseCase = scope.get(GetFilmsListUseCase::class, null, null)
        return DefaultFilmsListViewModel(getFilmsListUseCase)
    }
}
