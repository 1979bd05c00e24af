/*
 * Builds a VoucherComponentViewModel from the add, delete and verify voucher use cases, each
 * resolved without a qualifier from the given scope.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.order3.AddVoucherToOrderUseCase
import app.order3.DeleteVoucherFromOrderUseCase
import app.order3.VerifyVoucherUseCase
import app.voucher.VoucherComponentViewModel

class ThreeDependencyViewModelFactoryB : (Scope, ParametersHolder) -> ViewModel {
  /**
   * The argument order must follow the constructor's add, delete, verify order.
   */
  override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = VoucherComponentViewModel( scope.get(AddVoucherToOrderUseCase::class, null, null) ,scope.get(DeleteVoucherFromOrderUseCase::class, null, null) ,scope.get(VerifyVoucherUseCase::class, null, null));
}
