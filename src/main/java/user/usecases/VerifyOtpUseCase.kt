/*
 * Logs in with a phone number and code, passes each login state on to the caller, and after a
 * success reconciles the locally stored city. A blank phone number short-circuits to a single
 * Resource.Error. Otherwise the repository's login flow is wrapped so that each item is re-emitted
 * first. Only a Success with non-null data leads on to the city check.
 */
package user.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import app.user.model.LoginVerifyOtpResponse
import app.user.model.OnboardingStep
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class VerifyOtpUseCase(private val repository: AuthRepository) {
    suspend operator fun invoke(params: VerifyOtpUseCaseParams): Flow<Resource<LoginVerifyOtpResponse>> =
        when {
            params.phoneNumber.isBlank() -> flow { emit(Resource.Error()) }
            else -> {
                val loginFlow = repository.loginWithPhone(
                    params.phoneNumber,
                    params.code
                )
                flow {
                    loginFlow.collect {
                        // The item is emitted before the city work, so collectors see the Success
                        // even when a later step returns early.
                        emit(it)
                        if (it.isSuccess()) {
                            val response = (it as Resource.Success<LoginVerifyOtpResponse>).data
                            if (response != null) {
                                // An OldUser next step skips the city check for this item.
                                if (response.next == OnboardingStep.OldUser) return@collect
                                // return@collect ends only this item's processing: a null stored
                                // city skips setCity, but later items are still collected.
                                val city = repository.getCity() ?: return@collect
                                // Keep the stored city when it already matches the user's preferred one
                                if (response.user.preferredCityId == city.id) return@collect
                                repository.setCity(city)
                            }
                        }
                    }
                }
            }
        }
}
