/*
 * Koin factory function that resolves the cancel and get-orders use cases from the scope by class,
 * with no qualifier or parameters, and builds CancelOrderViewModel from them in that order.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import cancelorder.CancelOrderViewModel
import app.menu.usecase.CancelOrderUseCase
import app.menu.usecase.GetOrdersUseCase

class CancelOrderViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val cancelOrderUseCase: CancelOrderUseCase = scope.get(CancelOrderUseCase::class, null, null)
        val getOrdersUseCase: GetOrdersUseCase = scope.get(GetOrdersUseCase::class, null, null)
        return CancelOrderViewModel(cancelOrderUseCase, getOrdersUseCase)
    }
}
