package app.user.repository

import app.auth.api.AuthRepository
import app.city2.City
import app.data.core.AppRequest
import app.file.FileSource
import app.model.Avatar
import app.pagination.Resource
import app.user.mapper.toDto
import app.user.mapper.toModel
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
 * Remote calls go through AppRequest. The WithDoneAction variants write the returned user, and
 * sometimes tokens, to local storage in onDoneTransformation. Simple variants leave local state as
 * it is.
 */
internal class UserRepositoryImpl(
    private val localDataSource: SessionRepository,
    private val remoteDataSource: AuthApi,
    private val appCommonRepository: SessionManager,
    private val fileRemoteDataSource: FileSource
) : AuthRepository {
    override fun checkCodeChangeEmail(code: String): Flow<Resource<Unit>> =
        AppRequest.Simple(
            request = { remoteDataSource.checkCodeChangeEmail(code).toResult() },
            transformation = { }
        )
            .call()

    /**
     * Only the local copy changes here. Use setPreferredCity to also update the server.
     */
    override suspend fun updateCity(city: City) {
        localDataSource.saveCity(city.toCityEntity())
    }

    override fun verifyNewEmail(
        newEmail: String,
        code: String,
        otpCode: String
    ): Flow<Resource<Unit>> =
        AppRequest.WithDoneAction(
            request = { remoteDataSource.verifyNewEmail(newEmail, code, otpCode).toResult() },
            onDoneTransformation = { response ->
                localDataSource.saveUser(response.user)
            },
            transformation = { }
        )
            .call()

    override fun addPushToken(token: String): Flow<Resource<Unit>> =
        AppRequest.Simple(
            request = { remoteDataSource.addPushToken(token).toResult() },
            transformation = { }
        )
            .call()

    // phone is not sent with this request
    override fun skipEmailVerification(
        firstName: String,
        lastName: String,
        email: String,
        birthday: LocalDate?,
        gender: Gender?,
        phone: String?
    ): Flow<Resource<Unit>> =
        AppRequest.WithDoneAction(
            request = {
                remoteDataSource.skipEmailVerification(
                    firstName,
                    lastName,
                    birthday,
                    gender?.toDto(),
                    email
                ).toResult()
            },
            onDoneTransformation = { response ->
                localDataSource.saveUser(response.user)
            },
            transformation = { }
        )
            .call()

    /**
     * Local user and city are not touched by this call.
     */
    override suspend fun deleteAccount(): Flow<Resource<Unit>> =
        AppRequest.Simple(
            request = { remoteDataSource.deleteAccount().toResult() },
            transformation = { }
        ).call()

    /**
     * On failure the mapped resource is returned untouched and no token is stored. The cast below
     * relies on the isSuccess check just above it.
     */
    override suspend fun refreshToken(refreshToken: String): Resource<RefreshTokenResponse> {
        val mappedResponse = remoteDataSource.refreshToken(refreshToken).toResult().map { it.toModel() }
        if (!mappedResponse.isSuccess()) {
            return mappedResponse
        }
        mappedResponse as Resource.Success<RefreshTokenResponse>
        // The access token is stored before the refresh token. A missing value in the response is
        // passed on as an empty string rather than skipped.
        appCommonRepository.validateToken(mappedResponse.data?.token ?: "")
        appCommonRepository.refreshAccessToken(mappedResponse.data?.refreshToken ?: "")
        return mappedResponse
    }

    /**
     * Emits a new mapped City each time the stored city changes.
     */
    override suspend fun getPreferredCityState(): Flow<City> =
        localDataSource.observeCity().map { it.toCity() }

    /**
     * Emits null while no user is stored.
     */
    override suspend fun getUserState(): Flow<User?> =
        localDataSource.observeUser().map { it?.toModel() }

    override suspend fun loginOldUser(email: String, emailToken: String): Flow<Resource<Unit>> =
        AppRequest.Simple(
            request = { remoteDataSource.loginOldUser(email, emailToken).toResult() },
            transformation = { }
        ).call()

    override fun clearSession() {
        localDataSource.clearUser()
    }

    /**
     * Returns null when no city has been saved.
     */
    override fun getCity(): City? =
        localDataSource.getCity()?.toCity()

    /**
     * The token validated here is the caller's argument, not one read from the response, and no
     * refresh token is stored by this call.
     */
    override suspend fun verifyEmailOldUser(
        email: String,
        password: String,
        token: String
    ): Flow<Resource<WrapperModel>> =
        AppRequest.WithDoneAction(
            request = { remoteDataSource.verifyEmailOldUser(email, password, token).toResult() },
            onDoneTransformation = { response ->
                localDataSource.saveUser(response.user)
                appCommonRepository.validateToken(token)
            },
            transformation = { response -> response.toModel() }
        )
            .call()

    override fun checkCodeChangePhoneNumber(code: String): Flow<Resource<Unit>> =
        AppRequest.Simple(
            request = { remoteDataSource.checkCodeChangePhoneNumber(code).toResult() },
            transformation = { }
        )
            .call()

    /**
     * Whether anything is persisted depends on the returned onboarding step. The mapped response
     * is returned either way, so callers handling OldUser get no stored user or tokens from this
     * call.
     */
    override fun verifyOtp(phoneNumber: String, code: String): Flow<Resource<LoginVerifyOtpResponse>> =
        AppRequest.WithDoneAction(
            request = { remoteDataSource.verifyOtp(phoneNumber, code).toResult() },
            onDoneTransformation = { response ->
                // Old users are not stored at this step
                if (response.next.toPageType() != OnboardingStep.OldUser) {
                    // User, access token and refresh token are stored together so the session is
                    // never left half-initialised for a new user.
                    localDataSource.saveUser(response.user)
                    appCommonRepository.validateToken(response.token)
                    appCommonRepository.refreshAccessToken(response.refreshToken)
                }
            },
            transformation = { response ->
                response.toModel()
            }
        )
            .call()

    /**
     * The city is saved locally before anything else, so it persists even when there is no cached
     * user or the remote call fails. The remote update is made only when a user is cached, and the
     * city is saved again on success. Without a user, a single Success is emitted and no request
     * is sent.
     */
    override suspend fun setPreferredCity(city: City): Flow<Resource<Unit>> {
        localDataSource.saveCity(city.toCityEntity())
        return if (localDataSource.getUser() != null) {
            AppRequest.WithDoneAction(
                request = { remoteDataSource.setPreferredCity(city.id).toResult() },
                onDoneTransformation = {
                    localDataSource.saveCity(city.toCityEntity())
                },
                transformation = { }
            )
                .call()
        } else {
            flow { emit(Resource.Success(Unit)) }
        }
    }

    /**
     * As in verifyEmailOldUser, the caller's token is validated and no refresh token is stored.
     */
    override suspend fun verifyChangeEmailOldUser(
        email: String,
        otpCode: String,
        token: String
    ): Flow<Resource<User>> =
        AppRequest.WithDoneAction(
            request = { remoteDataSource.verifyChangeEmailOldUser(email, otpCode, token).toResult() },
            onDoneTransformation = { response ->
                localDataSource.saveUser(response.user)
                appCommonRepository.validateToken(token)
            },
            transformation = { response -> response.user.toModel() }
        )
            .call()

    /**
     * Only the remote call is made. The cached user is left in place until clearSession is called.
     */
    override fun logout(): Flow<Resource<Unit>> =
        AppRequest.Simple(
            request = { remoteDataSource.logout().toResult() },
            transformation = { }
        )
            .call()

    override fun initVerifyUserEmail(): Flow<Resource<Unit>> =
        AppRequest.Simple(
            request = { remoteDataSource.initVerifyUserEmail().toResult() },
            transformation = { }
        )
            .call()

    override fun verifyEmailCompleteProfile(
        firstName: String,
        lastName: String,
        email: String,
        birthday: LocalDate?,
        gender: Gender?,
        phone: String?,
        code: String
    ): Flow<Resource<User>> =
        AppRequest.WithDoneAction(
            request = {
                remoteDataSource.verifyEmailCompleteProfile(
                    firstName,
                    lastName,
                    email,
                    birthday,
                    gender?.toDto(),
                    phone,
                    code
                ).toResult()
            },
            onDoneTransformation = { response ->
                localDataSource.saveUser(response.user)
            },
            transformation = { response -> response.user.toModel() }
        )
            .call()

    override fun verifyNewPhoneNumber(
        newPhone: String,
        code: String,
        otpCode: String
    ): Flow<Resource<Unit>> =
        AppRequest.WithDoneAction(
            request = { remoteDataSource.verifyNewPhoneNumber(newPhone, code, otpCode).toResult() },
            onDoneTransformation = { response ->
                localDataSource.saveUser(response.user)
            },
            transformation = { }
        )
            .call()

    /**
     * The image is uploaded inside the request block, before the profile edit, so its id can be
     * sent with the edit. When img is null, avatar is never used and a null image id is sent.
     */
    override fun editProfile(
        firstName: String,
        lastName: String,
        birthday: LocalDate?,
        gender: Gender?,
        avatar: Avatar?,
        img: File?
    ): Flow<Resource<User>> =
        AppRequest.WithDoneAction(
            request = {
                val imageId = img?.let { fileRemoteDataSource.addImageFile(it, avatar) }
                remoteDataSource.editProfile(
                    firstName,
                    lastName,
                    birthday,
                    gender?.toDto(),
                    imageId
                ).toResult()
            },
            onDoneTransformation = { response ->
                localDataSource.saveUser(response.user)
            },
            transformation = { response ->
                response.user.toModel()
            }
        )
            .call()

    /**
     * The cached user is not updated here. verifyNewEmail saves the user returned after
     * confirmation.
     */
    override fun changeEmail(
        newEmail: String,
        otpCode: String
    ): Flow<Resource<Unit>> =
        AppRequest.Simple(
            request = { remoteDataSource.changeEmail(newEmail, otpCode).toResult() },
            transformation = { }
        )
            .call()

    /**
     * Read synchronously from the session manager, with no network request.
     */
    override fun getAccessToken(): String = appCommonRepository.getToken()

    override fun updateCommunicationLanguages(id: Int): Flow<Resource<User>> =
        AppRequest.WithDoneAction(
            request = { remoteDataSource.updateCommunicationLanguages(id).toResult() },
            onDoneTransformation = { response ->
                localDataSource.saveUser(response.user)
            },
            transformation = { response -> response.user.toModel() }
        )
            .call()

    override fun verifyUserEmail(otpCode: String): Flow<Resource<Unit>> =
        AppRequest.WithDoneAction(
            request = { remoteDataSource.verifyUserEmail(otpCode).toResult() },
            onDoneTransformation = { response ->
                localDataSource.saveUser(response.user)
            },
            transformation = { }
        )
            .call()

    override suspend fun fetchUser(): Flow<Resource<Unit>> =
        AppRequest.WithDoneAction(
            request = { remoteDataSource.fetchUser().toResult() },
            onDoneTransformation = { response ->
                localDataSource.saveUser(response.user)
            },
            transformation = { }
        )
            .call()

    override suspend fun sendEmailVerificationEmail(email: String, otp: String): Flow<Resource<Unit>> =
        AppRequest.Simple(
            request = { remoteDataSource.sendEmailVerificationEmail(email, otp).toResult() },
            transformation = { }
        )
            .call()

    /**
     * The cached user is not updated here. verifyNewPhoneNumber saves the user returned after
     * confirmation.
     */
    override fun changePhoneNumber(newPhone: String, otpCode: String): Flow<Resource<RequestOtpResponse>> =
        AppRequest.Simple(
            request = { remoteDataSource.changePhoneNumber(newPhone, otpCode).toResult() },
            transformation = { response -> response.toModel() }
        )
            .call()

    override fun requestChangePhoneNumber(): Flow<Resource<Unit>> =
        AppRequest.Simple(
            request = { remoteDataSource.requestChangePhoneNumber().toResult() },
            transformation = { }
        )
            .call()

    override fun requestOtp(
        phoneNumber: String
    ): Flow<Resource<RequestOtpResponse>> =
        AppRequest.Simple(
            request = { remoteDataSource.requestOtp(phoneNumber).toResult() },
            transformation = {
                it.toModel()
            }
        ).call()

    override fun requestChangeEmail(): Flow<Resource<RequestOtpResponse>> =
        AppRequest.Simple(
            request = { remoteDataSource.requestChangeEmail().toResult() },
            transformation = { response -> response.toModel() }
        )
            .call()
}
