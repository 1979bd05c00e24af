package app.di

import androidx.lifecycle.ViewModel
import app.gallery.GalleryImagesViewModel
import app.sessionexpiration.SessionExpirationViewModel
import com.selmeto.presentation.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import onboarding.OnBoardingViewModel
import presentation.deleteaccount.DeleteAccountViewModel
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
        viewModelBy<auth.login.OldUserLoginViewModel>(OldUserLoginViewModelFactory())
        viewModelBy<oldusers.changeemail.ChangeEmailViewModel>(TeamViewModelFactory())
        viewModelBy<viewmodel.OldUserVerifyEmailViewModel>(CartViewModelFactory2())
        viewModelOf(::DeleteAccountViewModel)
        viewModelBy<completeprofile.CompleteProfileViewModel>(WalletViewModelFactory2())
        viewModelBy<app.verifyemail.VerifyEmailCompleteProfileViewModel>(LibraryViewModelFactory())
    }

    private inline fun <reified T : ViewModel> Module.viewModelBy(noinline factory: (Scope, ParametersHolder) -> ViewModel) {
        viewModel<T> { params -> factory(this, params) as T }
    }
}
