/*
 * Koin factory for TorriRixViewModel. Invoke resolves five use cases and a LocationRequester from
 * the scope by class, then passes them to the constructor in lookup order.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import dorralix.TorriRixViewModel
import user.usecases.GetPhoneStatusUseCase
import app.cinema.usecase.GetCinemasUseCase
import usecase.GetCinemaExperiencesUseCase
import user.usecases.GetCurrentUserUseCase
import app.booking.torririx.SubmitTorriRixFormUseCase
import location.LocationRequester

/**
 * Builds TorriRixViewModel from six scope lookups made in order. The first type with no
 * unqualified definition stops the build with a Koin exception.
 */
class TorriRixViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The MyProfile factory also resolves GetPhoneStatusUseCase, and each factory makes its
        // own lookup for it.
        val getPhoneStatusUseCase: GetPhoneStatusUseCase = scope.get(GetPhoneStatusUseCase::class, null, null)
        val getCinemasUseCase: GetCinemasUseCase = scope.get(GetCinemasUseCase::class, null, null)
        val getCinemaExperiencesUseCase: GetCinemaExperiencesUseCase = scope.get(GetCinemaExperiencesUseCase::class, null, null)
        val getCurrentUserUseCase: GetCurrentUserUseCase = scope.get(GetCurrentUserUseCase::class, null, null)
        val submitTorriRixFormUseCase: SubmitTorriRixFormUseCase = scope.get(SubmitTorriRixFormUseCase::class, null, null)
        // LocationRequester is resolved in the same way as the use cases, so its definition must
        // be reachable from this scope. It is the last constructor argument.
        val locationRequester: LocationRequester = scope.get(LocationRequester::class, null, null)
        return TorriRixViewModel(getPhoneStatusUseCase, getCinemasUseCase, getCinemaExperiencesUseCase, getCurrentUserUseCase, submitTorriRixFormUseCase, locationRequester)
    }
}
