/*
 * Builds a SelectCityViewModel from two city use cases and DeleteAccountUseCase. Each is resolved
 * by type from the scope in constructor order and never from params.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.city5.GetCitiesPageUseCase
import app.city5.GetCitiesUseCase
import app.selectcity.SelectCityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import user.usecases.DeleteAccountUseCase

class ProfileViewModelFactory2 : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = SelectCityViewModel(
            scope.get<GetCitiesUseCase>(),
            scope.get<GetCitiesPageUseCase>(),
            scope.get<DeleteAccountUseCase>(),
        )
}
