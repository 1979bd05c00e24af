/*
 * Builds an OnBoardingViewModel whose only dependency is GetDynamicPageTypesUseCase, resolved by
 * type from the scope. The parameters holder is accepted but not read.
 */
package app.di

import androidx.lifecycle.ViewModel
import onboarding.OnBoardingViewModel
import dynamicpage2.GetDynamicPageTypesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrderViewModelFactory2 : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = OnBoardingViewModel(
            scope.get<GetDynamicPageTypesUseCase>(),
        )
}
