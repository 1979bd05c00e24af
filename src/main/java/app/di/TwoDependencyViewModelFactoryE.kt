package app.di

import androidx.lifecycle.ViewModel
import app.order3.CalculateVoucherUseCase
import app.voucher.ApplyMultiVoucherSheetViewModel
import app.voucher.ApplyMultiVoucherSheetViewModelArgs

class TwoDependencyViewModelFactoryE : (w10.a, t10.a) -> ViewModel {
  /**
   * The voucher calculation use case comes first, and the sheet's args object is requested by
   * class and passed second.
   */
  override fun invoke(scope: w10.a, params: t10.a): ViewModel = ApplyMultiVoucherSheetViewModel( scope.e(CalculateVoucherUseCase::class, null, null) ,scope.e(ApplyMultiVoucherSheetViewModelArgs::class, null, null));
}
