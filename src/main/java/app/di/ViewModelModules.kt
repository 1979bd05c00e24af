package app.di

import androidx.lifecycle.ViewModel
import app.gallery.GalleryImagesViewModel
import app.booking.shareseats.DownloadImageViewModel
import app.booking2.BookingHistoryViewModel
import app.booking2.UpcomingBookingListViewModel
import cancelorder.CancelOrderViewModel
import melnolio.MelnoLioViewModel
import app.order4.OrderDetailsViewModel
import app.voucher.VoucherComponentViewModel
import dalrilio.SeatPlanState
import foodmenu.FoodMenuViewModel
import booking.selectseats.SelectSeatsViewModel
import dorralix.TorriRixViewModel
import presentation.voucherredemption.VoucherRedemptionViewModel
import app.sessionexpiration.SessionExpirationViewModel
import com.selmeto.presentation.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import onboarding.OnBoardingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Every screen's ViewModel, built by its factory class.
 */
object ViewModelModules {
    val viewModelModule = module {
        viewModelBy<GalleryImagesViewModel>(NoDependencyViewModelFactory())
        viewModelBy<OnBoardingViewModel>(OrderViewModelFactory2())
        viewModelBy<MainViewModel>(AccountViewModelFactory2())
        viewModelOf(::SessionExpirationViewModel)
        viewModelBy<UpcomingBookingListViewModel>(HistoryViewModelFactory())
        viewModelBy<BookingHistoryViewModel>(FavoritesViewModelFactory())
        viewModelBy<VoucherRedemptionViewModel>(CheckoutViewModelFactory())
        viewModelBy<CancelOrderViewModel>(CancelOrderViewModelFactory())
        viewModelOf(::DownloadImageViewModel)
        viewModelOf(::MelnoLioViewModel)
        viewModelBy<VoucherComponentViewModel>(ThreeDependencyViewModelFactoryB())
        viewModelBy<FoodMenuViewModel>(TwoDependencyViewModelFactoryF())
        viewModelOf(::OrderDetailsViewModel)
        viewModelOf(::SeatPlanState)
        viewModelBy<SelectSeatsViewModel>(FiveDependencyViewModelFactory())
        viewModelBy<TorriRixViewModel>(TorriRixViewModelFactory())
    }

    private inline fun <reified T : ViewModel> Module.viewModelBy(noinline factory: (Scope, ParametersHolder) -> ViewModel) {
        viewModel<T> { params -> factory(this, params) as T }
    }
}
