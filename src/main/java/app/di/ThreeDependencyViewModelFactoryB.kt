package app.di

import androidx.lifecycle.ViewModel
import app.order3.AddVoucherToOrderUseCase
import app.order3.DeleteVoucherFromOrderUseCase
import app.order3.VerifyVoucherUseCase
import app.voucher.VoucherComponentViewModel

class ThreeDependencyViewModelFactoryB : (w10.a, t10.a) -> ViewModel {
  /**
   * The three voucher use cases are passed in add, delete, verify order, matching
   * VoucherComponentViewModel's positional parameters.
   */
  override fun invoke(scope: w10.a, params: t10.a): ViewModel = VoucherComponentViewModel( scope.e(AddVoucherToOrderUseCase::class, null, null) ,scope.e(DeleteVoucherFromOrderUseCase::class, null, null) ,scope.e(VerifyVoucherUseCase::class, null, null));
}
