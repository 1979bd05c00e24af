/*
 * Resolves GetFilmsListUseCase from the scope by class, with no qualifier, and passes it to
 * FilmsListViewModel. If the definition is missing, Koin throws before any view model exists.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import components.films.FilmsListViewModel
import app.film.usecase.GetFilmsListUseCase

class FilmsListViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val getFilmsListUseCase: GetFilmsListUseCase = scope.get(GetFilmsListUseCase::class, null, null)
        return FilmsListViewModel(getFilmsListUseCase)
    }
}
