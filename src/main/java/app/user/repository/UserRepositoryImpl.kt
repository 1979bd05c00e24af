/*
 * Implements the account repository by sending each operation either to the remote API through
 * AppRequest wrappers or to the local session store. Remote operations build one of two request
 * types. A NetworkOnlyRequest only fetches and maps. A NetworkOnlyWithCachingRequest also takes a
 * localStore step, which mostly saves the returned user and sometimes tokens through the session
 * manager. Calling call() on either gives the Flow returned to callers. City and user reads come
 * straight from the local store, either as a snapshot or as a mapped observation flow.
 * refreshSession is the only remote operation here that returns a Resource directly instead of a
 * Flow.
 */
package app.user.repository

import app.auth.api.AuthRepository
import app.city2.City
import app.data.core.AppRequest
import app.file.FileSource
import app.model.Avatar
import app.pagination.Resource
import app.user.mapper.toGender
import app.user.mapper.toItem
import app.user.mapper.toProfile
import app.user.mapper.toUser
import app.user.mapper.toValue
import app.user.mapper.toWrapper
import app.user.mapper.toPageType
import app.user.model.Gender
import app.user.model.LoginVerifyOtpResponse
import app.user.model.OnboardingStep
import app.user.model.RefreshTokenResponse
import app.user.model.RequestOtpResponse
import app.user.model.User
import app.user.model.WrapperModel
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import model.mapper.toCity
import model.mapper.toCityEntity
import session.AuthApi
import session.SessionRepository
import session2.SessionManager

/**
 * Holds four collaborators: the local session store for user and city records, the auth API for
 * remote calls, the session manager for token storage, and the file source, which is used only to
 * upload avatar images.
 */
internal class UserRepositoryImpl(
    val localDataSource: SessionRepository,
    val remoteDataSource: AuthApi,
    private val appCommonRepository: SessionManager,
    val fileRemoteDataSource: FileSource
) : AuthRepository {
    /**
     * Sends the code to the confirmEmail endpoint; the empty mapper drops the response body, so a
     * success carries only Unit.
     */
    override fun verifyCode(code: String): Flow<Resource<Unit>> =
        AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.confirmEmail(code).toResult() },
            sourceToOutputMapper = { }
        )
            .call()

    /**
     * Writes the city to the local store only; unlike setCity it never contacts the server.
     */
    override suspend fun updateCity(city: City) {
        localDataSource.saveCity(city.toCityEntity())
    }

    /**
     * The user returned by the server is saved locally through localStore, while callers receive
     * only Unit.
     */
    override fun changeEmail(
        newEmail: String,
        code: String,
        otpCode: String
    ): Flow<Resource<Unit>> =
        AppRequest.NetworkOnlyWithCachingRequest(
            remoteFetch = { remoteDataSource.changeEmail(newEmail, code, otpCode).toResult() },
            localStore = { response ->
                localDataSource.saveUser(response.user)
            },
            sourceToOutputMapper = { }
        )
            .call()

    /**
     * Passes the token to the revokeToken endpoint and has no localStore step, so stored user and
     * tokens are not touched here.
     */
    override fun loginWithToken(token: String): Flow<Resource<Unit>> =
        AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.revokeToken(token).toResult() },
            sourceToOutputMapper = { }
        )
            .call()

    // phone is not sent with this request
    override fun registerUser(
        firstName: String,
        lastName: String,
        email: String,
        birthday: LocalDate?,
        gender: Gender?,
        phone: String?
    ): Flow<Resource<Unit>> =
        AppRequest.NetworkOnlyWithCachingRequest(
            remoteFetch = {
                remoteDataSource.skipEmailVerification(
                    firstName,
                    lastName,
                    birthday,
                    gender?.toGender(),
                    email
                ).toResult()
            },
            localStore = { response ->
                localDataSource.saveUser(response.user)
            },
            sourceToOutputMapper = { }
        )
            .call()

    /**
     * Calls the deleteAccount endpoint with no arguments and maps the outcome to Unit; no local
     * state is written.
     */
    override suspend fun fetchProfile(): Flow<Resource<Unit>> =
        AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.deleteAccount().toResult() },
            sourceToOutputMapper = { }
        ).call()

    /**
     * Maps the raw refresh response with toItem and stores the new tokens only when the mapped
     * result is a success.
     */
    override suspend fun refreshSession(refreshToken: String): Resource<RefreshTokenResponse> {
        val mappedResponse = remoteDataSource.refreshToken(refreshToken).toResult().map { it.toItem() }
        // A non-success result is returned unchanged, so no stored token is overwritten.
        if (!mappedResponse.isSuccess()) {
            return mappedResponse
        }
        // The cast after the success check lets data be read, but data may still be null, hence
        // the fallbacks below.
        mappedResponse as Resource.Success<RefreshTokenResponse>
        // The access token goes to validateToken and then the refresh token to refreshAccessToken;
        // a null field is replaced by an empty string before being passed on.
        appCommonRepository.validateToken(mappedResponse.data?.token ?: "")
        appCommonRepository.refreshAccessToken(mappedResponse.data?.refreshToken ?: "")
        return mappedResponse
    }

    /**
     * Emits again on every change of the stored city, mapping the entity to City and passing null
     * through when no city is stored.
     */
    override suspend fun fetchCity(): Flow<City?> =
        localDataSource.observeCity().map { it?.toCity() }

    /**
     * Emits again on every change of the stored user, mapped with toProfile, with null passed
     * through when no user is stored.
     */
    override suspend fun getUserSettings(): Flow<User?> =
        localDataSource.observeUser().map { it?.toProfile() }

    /**
     * Sends the email and its link token to the verifyEmail endpoint and reports only success or
     * failure.
     */
    override suspend fun verifyEmailLink(email: String, emailToken: String): Flow<Resource<Unit>> =
        AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.verifyEmail(email, emailToken).toResult() },
            sourceToOutputMapper = { }
        ).call()

    /**
     * Removes only the stored user; tokens held by the session manager are not cleared here.
     */
    override fun clearSession() {
        localDataSource.clearUser()
    }

    /**
     * Synchronous snapshot of the stored city, unlike the observing fetchCity.
     */
    override fun getCity(): City? =
        localDataSource.getCity()?.toCity()

    /**
     * After the user is saved, the token argument, not a value from the response, is stored
     * through validateToken; the response is mapped to a WrapperModel for the caller.
     */
    override suspend fun resetPassword(
        email: String,
        password: String,
        token: String
    ): Flow<Resource<WrapperModel>> =
        AppRequest.NetworkOnlyWithCachingRequest(
            remoteFetch = { remoteDataSource.loginByEmail(email, password, token).toResult() },
            localStore = { response ->
                localDataSource.saveUser(response.user)
                appCommonRepository.validateToken(token)
            },
            sourceToOutputMapper = { response -> response.toWrapper() }
        )
            .call()

    /**
     * Sends the code to the confirmPhone endpoint; nothing is stored locally.
     */
    override fun verifyOtp(code: String): Flow<Resource<Unit>> =
        AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.confirmPhone(code).toResult() },
            sourceToOutputMapper = { }
        )
            .call()

    /**
     * Returns the mapped login response whatever the next step is; only storing the user and
     * tokens depends on the step. Example: when next maps to OldUser, the caller still gets the
     * response, but the store and session manager stay unchanged.
     */
    override fun loginWithPhone(phoneNumber: String, code: String): Flow<Resource<LoginVerifyOtpResponse>> =
        AppRequest.NetworkOnlyWithCachingRequest(
            remoteFetch = { remoteDataSource.loginByPhone(phoneNumber, code).toResult() },
            localStore = { response ->
                // Old users are not stored at this step
                if (response.next.toPageType() != OnboardingStep.OldUser) {
                    localDataSource.saveUser(response.user)
                    appCommonRepository.validateToken(response.token)
                    appCommonRepository.refreshAccessToken(response.refreshToken)
                }
            },
            sourceToOutputMapper = { response ->
                response.toUser()
            }
        )
            .call()

    /**
     * The city is saved locally before any check, so it is kept even when no user is stored or the
     * remote call fails.
     */
    override suspend fun setCity(city: City): Flow<Resource<Unit>> {
        localDataSource.saveCity(city.toCityEntity())
        // With a stored user, the preferred city id is also sent to the server and the city is
        // saved again through localStore; without one, the server is never contacted.
        return if (localDataSource.getUser() != null) {
            AppRequest.NetworkOnlyWithCachingRequest(
                remoteFetch = { remoteDataSource.setPreferredCity(city.id).toResult() },
                localStore = {
                    localDataSource.saveCity(city.toCityEntity())
                },
                sourceToOutputMapper = { }
            )
                .call()
        } else {
            // The no-user path emits a single Success with Unit, so callers can handle both
            // branches the same way.
            flow { emit(Resource.Success(data = Unit)) }
        }
    }

    /**
     * Calls verifyEmailChange, then stores the returned user and the caller's token, and maps that
     * user to a profile for the result.
     */
    override suspend fun updateProfile(
        email: String,
        otpCode: String,
        token: String
    ): Flow<Resource<User>> =
        AppRequest.NetworkOnlyWithCachingRequest(
            remoteFetch = { remoteDataSource.verifyEmailChange(email, otpCode, token).toResult() },
            localStore = { response ->
                localDataSource.saveUser(response.user)
                appCommonRepository.validateToken(token)
            },
            sourceToOutputMapper = { response -> response.user.toProfile() }
        )
            .call()

    /**
     * Only the remote logout call is made; the local user and tokens are not touched here.
     */
    override fun logout(): Flow<Resource<Unit>> =
        AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.logout().toResult() },
            sourceToOutputMapper = { }
        )
            .call()

    /**
     * Asks the server to resend the code; the result carries no data.
     */
    override fun resendOtp(): Flow<Resource<Unit>> =
        AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.resendOtp().toResult() },
            sourceToOutputMapper = { }
        )
            .call()

    /**
     * Sends every field, including phone and code, to the updateProfile endpoint; a null gender is
     * sent as null instead of being mapped.
     */
    override fun createAccount(
        firstName: String,
        lastName: String,
        email: String,
        birthday: LocalDate?,
        gender: Gender?,
        phone: String?,
        code: String
    ): Flow<Resource<User>> =
        AppRequest.NetworkOnlyWithCachingRequest(
            remoteFetch = {
                remoteDataSource.updateProfile(
                    firstName,
                    lastName,
                    email,
                    birthday,
                    gender?.toGender(),
                    phone,
                    code
                ).toResult()
            },
            localStore = { response ->
                localDataSource.saveUser(response.user)
            },
            sourceToOutputMapper = { response -> response.user.toProfile() }
        )
            .call()

    /**
     * Sends the new phone with both codes to changePhone and saves the user the server returns.
     */
    override fun changePhone(
        newPhone: String,
        code: String,
        otpCode: String
    ): Flow<Resource<Unit>> =
        AppRequest.NetworkOnlyWithCachingRequest(
            remoteFetch = { remoteDataSource.changePhone(newPhone, code, otpCode).toResult() },
            localStore = { response ->
                localDataSource.saveUser(response.user)
            },
            sourceToOutputMapper = { }
        )
            .call()

    /**
     * The image upload runs inside remoteFetch, before the register call. When img is null no
     * upload happens and imageId is null, even if avatar is set, because avatar is used only by
     * the upload.
     */
    override fun updateProfileWithAvatar(
        firstName: String,
        lastName: String,
        birthday: LocalDate?,
        gender: Gender?,
        avatar: Avatar?,
        img: File?
    ): Flow<Resource<User>> =
        AppRequest.NetworkOnlyWithCachingRequest(
            remoteFetch = {
                val imageId = img?.let { fileRemoteDataSource.addImageFile(it, avatar) }
                remoteDataSource.register(
                    firstName,
                    lastName,
                    birthday,
                    gender?.toGender(),
                    imageId
                ).toResult()
            },
            localStore = { response ->
                localDataSource.saveUser(response.user)
            },
            sourceToOutputMapper = { response ->
                response.user.toProfile()
            }
        )
            .call()

    /**
     * Sends the new email and code to requestEmailChange; nothing is stored and the result is
     * Unit.
     */
    override fun requestEmailChange(
        newEmail: String,
        otpCode: String
    ): Flow<Resource<Unit>> =
        AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.requestEmailChange(newEmail, otpCode).toResult() },
            sourceToOutputMapper = { }
        )
            .call()

    /**
     * Reads the token kept by the session manager without contacting the server.
     */
    override fun getAccessToken(): String? = appCommonRepository.getToken()

    /**
     * The fetched user is saved with saveUser, the same call used for the signed-in user, and is
     * returned as a profile.
     */
    override fun getUserById(id: Int): Flow<Resource<User>> =
        AppRequest.NetworkOnlyWithCachingRequest(
            remoteFetch = { remoteDataSource.fetchUserById(id).toResult() },
            localStore = { response ->
                localDataSource.saveUser(response.user)
            },
            sourceToOutputMapper = { response -> response.user.toProfile() }
        )
            .call()

    /**
     * Sends the code to the confirmOtp endpoint and saves the user it returns.
     */
    override fun verifyPhoneChange(otpCode: String): Flow<Resource<Unit>> =
        AppRequest.NetworkOnlyWithCachingRequest(
            remoteFetch = { remoteDataSource.confirmOtp(otpCode).toResult() },
            localStore = { response ->
                localDataSource.saveUser(response.user)
            },
            sourceToOutputMapper = { }
        )
            .call()

    /**
     * Calls the fetchAccount endpoint and saves the returned user locally; callers receive Unit.
     */
    override suspend fun deleteAccount(): Flow<Resource<Unit>> =
        AppRequest.NetworkOnlyWithCachingRequest(
            remoteFetch = { remoteDataSource.fetchAccount().toResult() },
            localStore = { response ->
                localDataSource.saveUser(response.user)
            },
            sourceToOutputMapper = { }
        )
            .call()

    /**
     * Sends the email and code to validateEmail; nothing is stored locally.
     */
    override suspend fun confirmEmail(email: String, otp: String): Flow<Resource<Unit>> =
        AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.validateEmail(email, otp).toResult() },
            sourceToOutputMapper = { }
        )
            .call()

    /**
     * Maps the server reply with toValue into a RequestOtpResponse; nothing is stored.
     */
    override fun requestPhoneChange(newPhone: String, otpCode: String): Flow<Resource<RequestOtpResponse>> =
        AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.requestPhoneChange(newPhone, otpCode).toResult() },
            sourceToOutputMapper = { response -> response.toValue() }
        )
            .call()

    /**
     * Triggers sendVerificationCode on the server; the result carries no data.
     */
    override fun sendOtp(): Flow<Resource<Unit>> =
        AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.sendVerificationCode().toResult() },
            sourceToOutputMapper = { }
        )
            .call()

    /**
     * Sends the number to requestPhoneOtp and maps the reply with toValue; no local state changes.
     */
    override fun checkPhoneNumber(
        phoneNumber: String
    ): Flow<Resource<RequestOtpResponse>> =
        AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.requestPhoneOtp(phoneNumber).toResult() },
            sourceToOutputMapper = {
                it.toValue()
            }
        ).call()

    /**
     * Calls the fetchProfile endpoint and maps its reply with toValue into a RequestOtpResponse.
     */
    override fun getCountryCodes(): Flow<Resource<RequestOtpResponse>> =
        AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.fetchProfile().toResult() },
            sourceToOutputMapper = { response -> response.toValue() }
        )
            .call()
}
