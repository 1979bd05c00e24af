/*
 * Assembles a ContactUsViewModel from eight scope lookups: the form submission, phone status,
 * cinemas, current user, file and update-token use cases, a LocationRequester and the screen's
 * ContactUsViewModelArgs.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.cinema.usecase.GetCinemasUseCase
import contactus.SubmitContactUsFormUseCase
import contactus5.ContactUsViewModel
import contactus5.ContactUsViewModelArgs
import location.LocationRequester
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.files.GetFileUseCase
import user.usecases.GetPhoneStatusUseCase
import app.profile.usecase.GetUpdateTokenUseCase
import user.usecases.GetCurrentUserUseCase

class ShopViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The imports mix packages, so GetFileUseCase and GetUpdateTokenUseCase resolve the app.files
     * and app.profile.usecase types. A missing definition for any of the eight throws.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = ContactUsViewModel(
            scope.get<SubmitContactUsFormUseCase>(),
            scope.get<GetPhoneStatusUseCase>(),
            scope.get<GetCinemasUseCase>(),
            scope.get<GetCurrentUserUseCase>(),
            scope.get<GetFileUseCase>(),
            scope.get<GetUpdateTokenUseCase>(),
            scope.get<LocationRequester>(),
            scope.get<ContactUsViewModelArgs>(),
        )
}
