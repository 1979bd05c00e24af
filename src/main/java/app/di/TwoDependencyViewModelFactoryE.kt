/*
 * Builds an ApplyMultiVoucherSheetViewModel from the voucher-calculation use case and its Args
 * object; the Args comes second and, like the use case, is fetched by type from the scope.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.order3.CalculateVoucherUseCase
import app.voucher.ApplyMultiVoucherSheetViewModel
import app.voucher.ApplyMultiVoucherSheetViewModelArgs

class TwoDependencyViewModelFactoryE : (Scope, ParametersHolder) -> ViewModel {
  override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = ApplyMultiVoucherSheetViewModel( scope.get(CalculateVoucherUseCase::class, null, null) ,scope.get(ApplyMultiVoucherSheetViewModelArgs::class, null, null));
}
