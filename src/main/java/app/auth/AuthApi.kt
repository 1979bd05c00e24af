/*
 * Declares the authentication and account HTTP endpoints as a Retrofit service. Each suspend
 * method is one request: its verb, path, form fields, JSON body and headers come from its
 * annotations, and the reply is parsed into an ApiResponse that wraps a response entity. The
 * interface holds no state and fixes no order between calls. The OTP, e-mail and phone-number
 * flows are split into separate init, code and verify requests that callers put in sequence. Paths
 * have no leading slash, so they resolve against the base URL of the Retrofit instance that
 * creates this service.
 */
package app.auth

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
import app.network2.AuthExempt
import app.response.ApiResponse
import app.settings.requests.UpdateCommunicationLanguageRequest
import app.user.Gender
import java.time.LocalDate
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import ui.EditProfileResponse
import ui.LoginVerifyOtpResponseEntity
import ui.RefreshTokenResponseEntity
import ui.RequestOtpResponseEntity
import ui.UpdateCityResponse
import ui.UserResponse
import ui.VerifyEmailOldUserResponseEntity

interface AuthApi {
    @POST("v1/auth/send-otp")
    @FormUrlEncoded
    suspend fun sendOtp(
        @Field("phoneNumber") phoneNumber: String
    ): ApiResponse<RequestOtpResponseEntity>

    @POST("v1/auth/verify-otp")
    @FormUrlEncoded
    suspend fun verifyOtp(
        @Field("phoneNumber") phoneNumber: String,
        @Field("code") code: String
    ): ApiResponse<LoginVerifyOtpResponseEntity>

    @GET("v1/auth/me")
    suspend fun getMe(): ApiResponse<UserResponse>

    @POST("v1/auth/logout")
    suspend fun logout(): ApiResponse<Unit>

    @PUT("v1/auth/profile")
    @FormUrlEncoded
    suspend fun updateProfile(
        @Field("firstName") firstName: String?,
        @Field("lastName") lastName: String?,
        @Field("dateOfBirth") dateOfBirth: LocalDate?,
        @Field("gender") gender: Gender?,
        @Field("photoUrl") photoUrl: String?
    ): ApiResponse<EditProfileResponse>

    @DELETE("v1/auth/delete-account")
    suspend fun deleteAccount(): ApiResponse<Unit>

    /**
     * The caller passes the complete Authorization value built from the refresh token, and
     * Retrofit sends that string unchanged without adding a scheme prefix.
     */
    @AuthExempt
    @POST("v1/auth/auth-refresh")
    suspend fun authRefresh(
        @Header("Authorization") refreshToken: String
    ): ApiResponse<RefreshTokenResponseEntity>

    @POST("v1/auth/verify-email-user")
    suspend fun verifyEmailUser(
        @Body verifyUserEmailRequestBody: VerifyUserEmailRequestBody
    ): ApiResponse<UserResponse>

    @POST("v1/auth/init-verify-email-user")
    suspend fun initVerifyEmailUser(): ApiResponse<Unit>

    @POST("v1/auth/init-change-phonenumber")
    suspend fun initChangePhoneNumber(): ApiResponse<Unit>

    @FormUrlEncoded
    @POST("v1/auth/change-phonenumber-verification-code")
    suspend fun changePhoneNumberVerificationCode(
        @Field("code") code: String
    ): ApiResponse<Unit>

    /**
     * Here the phone number's wire key is lowercase phonenumber, while sendOtp and verifyOtp use
     * phoneNumber. Keys are sent exactly as written, so each one must match what the server reads.
     * Two separate codes travel together in this request, code and otpCode.
     */
    @FormUrlEncoded
    @POST("v1/auth/verify-phonenumber")
    suspend fun verifyPhoneNumber(
        @Field("phonenumber") phoneNumber: String,
        @Field("code") code: String,
        @Field("otpCode") otpCode: String
    ): ApiResponse<UserResponse>

    /**
     * This call and the two after it send a JSON body together with a caller-supplied
     * Authorization header. The token argument must therefore be the full header value, because
     * Retrofit adds nothing to it.
     */
    @POST("v1/auth/send-login-email-verification-code")
    suspend fun sendLoginEmailVerificationCode(
        @Body loginOldUserRequestBody: LoginOldUserRequestBody,
        @Header("Authorization") token: String,
    ): ApiResponse<Unit>

    @POST("v1/auth/verify-email-old-user")
    suspend fun verifyEmailOldUser(
        @Body verifyEmailOldUserRequestBody: VerifyEmailOldUserRequestBody,
        @Header("Authorization") token: String,
    ): ApiResponse<VerifyEmailOldUserResponseEntity>

    @POST("v1/auth/verify-change-email-old-user")
    suspend fun verifyChangeEmailOldUser(
        @Body verifyEmailOldUserRequestBody: VerifyEmailOldUserRequestBody,
        @Header("Authorization") token: String,
    ): ApiResponse<UserResponse>

    @PATCH("v1/auth/change-email")
    suspend fun changeEmail(
        @Body email: ChangeEmailRequestBody,
    ): ApiResponse<Unit>

    @POST("v1/auth/verify-email-new-user")
    suspend fun verifyEmailNewUser(
        @Body verifyEmailCompleteProfileRequestBody: VerifyEmailCompleteProfileRequestBody,
    ): ApiResponse<UserResponse>

    @PATCH("v1/users/communication-language")
    suspend fun updateCommunicationLanguage(
        @Body updateCommunicationLanguageRequest: UpdateCommunicationLanguageRequest,
    ): ApiResponse<UserResponse>

    /**
     * Like authRefresh, this method is marked AuthExempt and takes its Authorization value
     * directly from the caller.
     */
    @AuthExempt
    @POST("v1/auth/send-email-verification-code")
    suspend fun sendEmailVerificationCode(
        @Body sendEmailVerificationCode: SendEmailVerificationCode,
        @Header("Authorization") token: String
    ): ApiResponse<Unit>

    @POST("v1/auth/verify-email")
    suspend fun verifyEmail(
        @Body requestBody: VerifyEmailRequestBody
    ): ApiResponse<UserResponse>

    @POST("v1/auth/unverified-user")
    suspend fun skipEmailVerification(
        @Body skipEmailVerificationRequestBody: SkipEmailVerificationRequestBody
    ): ApiResponse<UserResponse>

    @POST("v1/auth/add-token")
    suspend fun addToken(
        @Body requestBody: AddTokenRequestBody
    ): ApiResponse<Unit>

    /**
     * This call returns the same RequestOtpResponseEntity type as sendOtp rather than Unit.
     */
    @PATCH("v1/auth/change-phonenumber")
    suspend fun changePhoneNumber(
        @Body requestBody: ChangePhoneNumberRequestBody
    ): ApiResponse<RequestOtpResponseEntity>

    @PATCH("v1/users/cities")
    suspend fun updateCities(
        @Body requestBody: UpdateCityRequestBody
    ): ApiResponse<UpdateCityResponse>

    /**
     * Unlike initChangePhoneNumber, which returns Unit, this call returns a
     * RequestOtpResponseEntity payload.
     */
    @POST("v1/auth/init-change-email")
    suspend fun initChangeEmail(): ApiResponse<RequestOtpResponseEntity>

    @FormUrlEncoded
    @POST("v1/auth/change-email-verification-code")
    suspend fun changeEmailVerificationCode(
        @Field("code") code: String
    ): ApiResponse<Unit>
}
