/*
 * Assembles FinderSearchViewModel from its args and three use cases, each looked up in the scope
 * by class with no qualifier. They are passed in this order: args, recent searches, clear, then
 * results.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.finder.search.FinderSearchViewModel
import app.finder.search.FinderSearchViewModelArgs
import app.film.usecase.ClearRecentlySearchedUseCase
import app.film.usecase.GetFinderSearchResultsUseCase
import app.film.usecase.GetRecentlySearchedUseCase as Session

class FinderSearchViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val finderSearchViewModelArgs: FinderSearchViewModelArgs = scope.get(FinderSearchViewModelArgs::class, null, null)
        // Session is the import alias of GetRecentlySearchedUseCase, so this lookup is keyed on
        // that class.
        val session: Session = scope.get(Session::class, null, null)
        val clearRecentlySearchedUseCase: ClearRecentlySearchedUseCase = scope.get(ClearRecentlySearchedUseCase::class, null, null)
        val getFinderSearchResultsUseCase: GetFinderSearchResultsUseCase = scope.get(GetFinderSearchResultsUseCase::class, null, null)
        return FinderSearchViewModel(finderSearchViewModelArgs, session, clearRecentlySearchedUseCase, getFinderSearchResultsUseCase)
    }
}
