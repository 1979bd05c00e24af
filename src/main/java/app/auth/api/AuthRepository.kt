package app.auth.api

import app.city2.City
import app.model.Avatar
import app.pagination.Resource
import app.user.model.Gender
import app.user.model.LoginVerifyOtpResponse
import app.user.model.RefreshTokenResponse
import app.user.model.RequestOtpResponse
import app.user.model.User
import app.user.model.WrapperModel
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

/**
 * Most calls return a Flow of Resource, so their outcome is seen by collecting it. The suspend
 * ones must also be called from a coroutine before the flow is available.
 */
interface AuthRepository {

    suspend fun getUserSettings(): Flow<User?>

    suspend fun fetchProfile(): Flow<Resource<Unit>>

    // Email helpers
    fun requestEmailChange(newEmail: String, otpCode: String): Flow<Resource<Unit>>
    suspend fun verifyEmailLink(email: String, token: String): Flow<Resource<Unit>>

    // Refresh tokens (returns a Resource wrapping the response)
    suspend fun refreshSession(refreshToken: String): Resource<RefreshTokenResponse>

    //  Registration / phone flows
    fun checkPhoneNumber(phoneNumber: String): Flow<Resource<RequestOtpResponse>>
    fun getCountryCodes(): Flow<Resource<RequestOtpResponse>>

    fun requestPhoneChange(newPhone: String, otpCode: String): Flow<Resource<RequestOtpResponse>>
    fun changePhone(newPhone: String, code: String, otpCode: String): Flow<Resource<Unit>>

    //  Misc helpers
    suspend fun deleteAccount(): Flow<Resource<Unit>>
    suspend fun updateProfile(emailAddress: String, verificationCode: String, token: String): Flow<Resource<User>>
    suspend fun resetPassword(email: String, verificationCode: String, token: String): Flow<Resource<WrapperModel>>

    // City
    suspend fun fetchCity(): Flow<City?>
    /**
     * setCity returns the update to observe, while updateCity returns nothing to observe.
     */
    suspend fun setCity(city: City): Flow<Resource<Unit>>
    suspend fun updateCity(city: City)
    suspend fun confirmEmail(email: String, token: String): Flow<Resource<Unit>>
    fun verifyCode(code: String): Flow<Resource<Unit>>

    fun loginWithPhone(phoneNumber: String, code: String): Flow<Resource<LoginVerifyOtpResponse>>

    fun logout(): Flow<Resource<Unit>>
    fun loginWithToken(code: String): Flow<Resource<Unit>>
    /**
     * Returns the stored access token at once, or null for a guest.
     */
    fun getAccessToken(): String?
    fun clearSession()
    fun resendOtp(): Flow<Resource<Unit>>

    // Login / register
    fun createAccount(firstName: String, lastName: String, email: String, dob: LocalDate?, gender: Gender?, password: String?, phone: String): Flow<Resource<User>>
    fun registerUser(firstName: String, lastName: String, email: String, dob: LocalDate?, gender: Gender?, nationalId: String?): Flow<Resource<Unit>>

    // Profile operations
    fun verifyPhoneChange(otpCode: String): Flow<Resource<Unit>>
    fun getUserById(id: Int): Flow<Resource<User>>
    /**
     * Returns the saved City synchronously, or null when none is saved.
     */
    fun getCity(): City?
    fun verifyOtp(token: String): Flow<Resource<Unit>>

    fun sendOtp(): Flow<Resource<Unit>>

    fun changeEmail(newEmail: String, code: String, otpCode: String): Flow<Resource<Unit>>
    /**
     * The Avatar and the image File may each be null; with no file nothing is uploaded.
     */
    fun updateProfileWithAvatar(
        firstName: String,
        lastName: String,
        dateOfBirth: LocalDate?,
        gender: Gender?,
        avatar: Avatar?,
        imageFile: File?
    ): Flow<Resource<User>>
}
