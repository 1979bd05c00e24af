/*
 * Builds a MainViewModel for Koin by resolving its three constructor dependencies from the given
 * scope. The ParametersHolder is accepted to fit the Function2 definition shape but is never read.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.common.AppCommonItemsUseCase
import app.common.AppCommonStateUseCase
import com.selmeto.presentation.MainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import user.usecases.AddPushTokenUseCase

class AccountViewModelFactory2 : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = MainViewModel(
            scope.get<AppCommonItemsUseCase>(),
            scope.get<AppCommonStateUseCase>(),
            scope.get<AddPushTokenUseCase>(),
        )
}
