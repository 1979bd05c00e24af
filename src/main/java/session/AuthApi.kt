/*
 * Declares suspending calls for sign-in, verification codes, profile and contact changes, tokens
 * and account removal. Each call returns an ApiResponse that wraps either a typed payload or Unit.
 * AuthApiImpl implements it by forwarding each call to app.auth.AuthApi, so callers depend only on
 * this contract.
 */
package session

import ui.EditProfileResponse
import ui.LoginVerifyOtpResponseEntity
import ui.RefreshTokenResponseEntity
import ui.RequestOtpResponseEntity
import ui.UpdateCityResponse
import ui.UserResponse
import ui.VerifyEmailOldUserResponseEntity
import app.response.ApiResponse
import app.user.Gender
import java.time.LocalDate

interface AuthApi {
    suspend fun logout(): ApiResponse<Unit>

    /**
     * Takes the bare refresh token, because the implementation adds the "Bearer " prefix itself. A
     * value that already carries the prefix becomes "Bearer Bearer …".
     */
    suspend fun refreshToken(refreshToken: String): ApiResponse<RefreshTokenResponseEntity>

    suspend fun fetchProfile(): ApiResponse<RequestOtpResponseEntity>

    suspend fun fetchAccount(): ApiResponse<UserResponse>

    suspend fun verifyEmail(email: String, token: String): ApiResponse<Unit>

    suspend fun confirmEmail(code: String): ApiResponse<Unit>

    suspend fun register(
        firstName: String?,
        middleName: String?,
        dateOfBirth: LocalDate?,
        gender: Gender?,
        photo: String?
    ): ApiResponse<EditProfileResponse>

    /**
     * token is sent with a "Bearer " prefix next to a body built from email and code. verifyEmail,
     * verifyEmailChange and validateEmail handle their token the same way.
     */
    suspend fun loginByEmail(email: String, code: String, token: String): ApiResponse<VerifyEmailOldUserResponseEntity>

    suspend fun deleteAccount(): ApiResponse<Unit>

    suspend fun loginByPhone(phoneNumber: String, code: String): ApiResponse<LoginVerifyOtpResponseEntity>

    suspend fun resendOtp(): ApiResponse<Unit>

    suspend fun verifyEmailChange(email: String, code: String, token: String): ApiResponse<UserResponse>

    suspend fun requestPhoneOtp(phoneNumber: String): ApiResponse<RequestOtpResponseEntity>

    suspend fun sendVerificationCode(): ApiResponse<Unit>

    suspend fun confirmPhone(code: String): ApiResponse<Unit>

    suspend fun setPreferredCity(cityId: Int): ApiResponse<UpdateCityResponse>

    suspend fun fetchUserById(id: Int): ApiResponse<UserResponse>

    suspend fun changePhone(newPhone: String, code: String, otpCode: String): ApiResponse<UserResponse>

    suspend fun requestEmailChange(newEmail: String, otpCode: String): ApiResponse<Unit>

    /**
     * The implementation packs all seven values into one request body in a different order, with
     * token moving after gender. Callers should rely on the named parameters here, not on the body
     * layout.
     */
    suspend fun updateProfile(
        newPhone: String,
        code: String,
        token: String,
        dateOfBirth: LocalDate?,
        gender: Gender?,
        photoUrl: String?,
        verificationCode: String
    ): ApiResponse<UserResponse>

    suspend fun requestPhoneChange(newPhone: String, otpCode: String): ApiResponse<RequestOtpResponseEntity>

    suspend fun confirmOtp(otpCode: String): ApiResponse<UserResponse>

    suspend fun validateEmail(email: String, token: String): ApiResponse<Unit>

    /**
     * dateOfBirth, gender and email default to null, but firstName, middleName and photo do not. A
     * call that leaves out dateOfBirth must therefore pass photo by name.
     */
    suspend fun skipEmailVerification(
        firstName: String?,
        middleName: String?,
        dateOfBirth: LocalDate? = null,
        gender: Gender? = null,
        photo: String?,
        email: String? = null
    ): ApiResponse<UserResponse>

    suspend fun changeEmail(newEmail: String, code: String, otpCode: String): ApiResponse<UserResponse>

    suspend fun revokeToken(token: String): ApiResponse<Unit>
}
