/*
 * Koin factory for FilmsListViewModel2. Invoke resolves GetFilmsListUseCase from the scope by
 * class, with no qualifier, and passes it as the only constructor argument.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import components.films.FilmsListViewModel2
import app.film.usecase.GetFilmsListUseCase

class FilmsListViewModel2Factory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val getFilmsListUseCase: GetFilmsListUseCase = scope.get(GetFilmsListUseCase::class, null, null)
        return FilmsListViewModel2(getFilmsListUseCase)
    }
}
