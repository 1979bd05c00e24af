/*
 * Creates a VoucherRedemptionViewModel from two scope-resolved use cases, a bookings lookup and a
 * general-settings lookup. params is ignored, so callers cannot override either dependency.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.order3.GetBookingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import presentation.voucherredemption.VoucherRedemptionViewModel
import usecase.GetGeneralSettingUseCase

class CheckoutViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = VoucherRedemptionViewModel(
            scope.get<GetBookingsUseCase>(),
            scope.get<GetGeneralSettingUseCase>(),
        )
}
