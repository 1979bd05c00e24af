/*
 * Maps the session AuthApi contract onto app.auth.AuthApi. Every method makes exactly one call to
 * userService and returns its ApiResponse unchanged, with no retries, caching or error mapping.
 * The only work done here is wrapping arguments into request body objects and adding a "Bearer "
 * prefix to tokens passed in explicitly.
 */
package session

import app.auth.request.AddTokenRequestBody
import app.auth.request.ChangeEmailRequestBody
import app.auth.request.ChangePhoneNumberRequestBody
import app.auth.request.LoginOldUserRequestBody
import app.auth.request.SendEmailVerificationCode
import app.auth.request.SkipEmailVerificationRequestBody
import app.auth.request.UpdateCityRequestBody
import app.auth.request.VerifyEmailCompleteProfileRequestBody
import app.auth.request.VerifyEmailOldUserRequestBody
import app.auth.request.VerifyEmailRequestBody
import app.auth.request.VerifyUserEmailRequestBody
import ui.EditProfileResponse
import ui.LoginVerifyOtpResponseEntity
import ui.RefreshTokenResponseEntity
import ui.RequestOtpResponseEntity
import ui.UpdateCityResponse
import ui.UserResponse
import ui.VerifyEmailOldUserResponseEntity
import app.response.ApiResponse
import app.settings.requests.UpdateCommunicationLanguageRequest
import app.user.Gender
import java.time.LocalDate

/**
 * userService is the only collaborator. Its fully qualified type keeps it apart from the session
 * AuthApi interface, which has the same simple name.
 */
class AuthApiImpl(private val userService: app.auth.AuthApi) : AuthApi {
    override suspend fun logout(): ApiResponse<Unit> {
        return userService.logout()
    }

    override suspend fun refreshToken(refreshToken: String): ApiResponse<RefreshTokenResponseEntity> {
        // The string template builds the value, so refreshToken "r1" becomes "Bearer r1".
        return userService.authRefresh("Bearer $refreshToken")
    }

    override suspend fun fetchProfile(): ApiResponse<RequestOtpResponseEntity> {
        return userService.initChangeEmail()
    }

    override suspend fun fetchAccount(): ApiResponse<UserResponse> {
        return userService.getMe()
    }

    override suspend fun verifyEmail(email: String, token: String): ApiResponse<Unit> {
        // email is wrapped in LoginOldUserRequestBody, while token is passed separately as "Bearer
        // <token>".
        return userService.sendLoginEmailVerificationCode(LoginOldUserRequestBody(email), "Bearer $token")
    }

    override suspend fun confirmEmail(code: String): ApiResponse<Unit> {
        return userService.changeEmailVerificationCode(code)
    }

    override suspend fun register(
        firstName: String?,
        middleName: String?,
        dateOfBirth: LocalDate?,
        gender: Gender?,
        photo: String?
    ): ApiResponse<EditProfileResponse> {
        // Arguments pass straight through by position in the same order, nulls included, with no
        // body object built.
        return userService.updateProfile(firstName, middleName, dateOfBirth, gender, photo)
    }

    override suspend fun loginByEmail(
        email: String,
        code: String,
        token: String
    ): ApiResponse<VerifyEmailOldUserResponseEntity> {
        // Uses the same body type as verifyEmailChange below; only the userService method and the
        // response type differ.
        return userService.verifyEmailOldUser(VerifyEmailOldUserRequestBody(email, code), "Bearer $token")
    }

    override suspend fun deleteAccount(): ApiResponse<Unit> {
        return userService.deleteAccount()
    }

    override suspend fun loginByPhone(phoneNumber: String, code: String): ApiResponse<LoginVerifyOtpResponseEntity> {
        return userService.verifyOtp(phoneNumber, code)
    }

    override suspend fun resendOtp(): ApiResponse<Unit> {
        return userService.initVerifyEmailUser()
    }

    override suspend fun verifyEmailChange(email: String, code: String, token: String): ApiResponse<UserResponse> {
        return userService.verifyChangeEmailOldUser(VerifyEmailOldUserRequestBody(email, code), "Bearer $token")
    }

    override suspend fun requestPhoneOtp(phoneNumber: String): ApiResponse<RequestOtpResponseEntity> {
        return userService.sendOtp(phoneNumber)
    }

    override suspend fun sendVerificationCode(): ApiResponse<Unit> {
        return userService.initChangePhoneNumber()
    }

    override suspend fun confirmPhone(code: String): ApiResponse<Unit> {
        return userService.changePhoneNumberVerificationCode(code)
    }

    override suspend fun setPreferredCity(cityId: Int): ApiResponse<UpdateCityResponse> {
        // cityId is sent without checks, so zero or negative ids reach the service unchanged.
        return userService.updateCities(UpdateCityRequestBody(cityId))
    }

    override suspend fun fetchUserById(id: Int): ApiResponse<UserResponse> {
        return userService.updateCommunicationLanguage(UpdateCommunicationLanguageRequest(id))
    }

    override suspend fun changePhone(
        newPhone: String,
        code: String,
        otpCode: String
    ): ApiResponse<UserResponse> {
        // This is a positional pass-through, so the order newPhone, code, otpCode must match
        // userService.verifyPhoneNumber.
        return userService.verifyPhoneNumber(newPhone, code, otpCode)
    }

    override suspend fun requestEmailChange(newEmail: String, otpCode: String): ApiResponse<Unit> {
        return userService.changeEmail(ChangeEmailRequestBody(newEmail, otpCode))
    }

    override suspend fun updateProfile(
        newPhone: String,
        code: String,
        token: String,
        dateOfBirth: LocalDate?,
        gender: Gender?,
        photoUrl: String?,
        verificationCode: String
    ): ApiResponse<UserResponse> {
        // The body receives newPhone, code, dateOfBirth, gender, token, photoUrl, verificationCode
        // in that order. token moves from third to fifth place, so reordering either this list or
        // the method parameters silently mismatches fields of the same type.
        return userService.verifyEmailNewUser(
            VerifyEmailCompleteProfileRequestBody(
                newPhone,
                code,
                dateOfBirth,
                gender,
                token,
                photoUrl,
                verificationCode
            )
        )
    }

    override suspend fun requestPhoneChange(
        newPhone: String,
        otpCode: String
    ): ApiResponse<RequestOtpResponseEntity> {
        // Unlike requestEmailChange, which returns Unit, this call returns a
        // RequestOtpResponseEntity payload.
        return userService.changePhoneNumber(ChangePhoneNumberRequestBody(newPhone, otpCode))
    }

    override suspend fun confirmOtp(otpCode: String): ApiResponse<UserResponse> {
        return userService.verifyEmailUser(VerifyUserEmailRequestBody(otpCode))
    }

    override suspend fun validateEmail(email: String, token: String): ApiResponse<Unit> {
        // Same shape as verifyEmail, but the body is SendEmailVerificationCode and the target is
        // userService.sendEmailVerificationCode.
        return userService.sendEmailVerificationCode(SendEmailVerificationCode(email), "Bearer $token")
    }

    override suspend fun skipEmailVerification(
        firstName: String?,
        middleName: String?,
        dateOfBirth: LocalDate?,
        gender: Gender?,
        photo: String?,
        email: String?
    ): ApiResponse<UserResponse> {
        // Override parameters carry no defaults of their own, so the interface's null defaults
        // apply when callers omit dateOfBirth, gender or email. All six values go into the body in
        // declared order, nulls kept.
        return userService.skipEmailVerification(
            SkipEmailVerificationRequestBody(
                firstName,
                middleName,
                dateOfBirth,
                gender,
                photo,
                email
            )
        )
    }

    override suspend fun changeEmail(
        newEmail: String,
        code: String,
        otpCode: String
    ): ApiResponse<UserResponse> {
        // newEmail, code and otpCode are forwarded in that order inside VerifyEmailRequestBody.
        return userService.verifyEmail(VerifyEmailRequestBody(newEmail, code, otpCode))
    }

    override suspend fun revokeToken(token: String): ApiResponse<Unit> {
        return userService.addToken(AddTokenRequestBody(token))
    }
}
