package app.di

import androidx.lifecycle.ViewModel
import app.gallery.GalleryImagesViewModel
import app.personalinformation.PersonalInformationViewModel
import app.changeemail.RequestChangeEmailViewModel
import app.changeemail.newemail.NewEmailViewModel
import app.editprofile.EditProfileViewModel
import app.newphone.ChangePhoneNumberViewModel
import symevo.SymeVoViewModel
import app.selectcity.SelectCityViewModel
import app.settings.ui.SettingsViewModel
import presentation.deleteaccount.DeleteAccountViewModel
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
        viewModelBy<SettingsViewModel>(DownloadViewModelFactory())
        viewModelBy<SelectCityViewModel>(ProfileViewModelFactory2())
        viewModelBy<PersonalInformationViewModel>(OneDependencyViewModelFactory())
        viewModelOf(::DeleteAccountViewModel)
        viewModelBy<EditProfileViewModel>(FiveDependencyViewModelFactoryC())
        viewModelBy<RequestChangeEmailViewModel>(TwoDependencyViewModelFactoryD())
        viewModelOf(::NewEmailViewModel)
        viewModelOf(::ChangePhoneNumberViewModel)
        viewModelOf(::SymeVoViewModel)
    }

    private inline fun <reified T : ViewModel> Module.viewModelBy(noinline factory: (Scope, ParametersHolder) -> ViewModel) {
        viewModel<T> { params -> factory(this, params) as T }
    }
}
