/*
 * Drives the e-mail verification step of profile completion. On creation it starts the resend
 * countdown and loads the user. verifyOtpCode, resendOtpCode and onPrimaryButtonClick each launch
 * a use case and map its Resource stream onto the state flows. uiState follows the code and resend
 * actions, while userInfoState follows the user fetch and the skip action. verifyResult carries
 * one-off outcomes for the screen to react to. Every request is built from args.user, and a
 * missing name or e-mail is sent as an empty string.
 */
package app.verifyemail

import androidx.lifecycle.viewModelScope
import app.pagination.Resource
import app.verifyemail.VerifyEmailCompleteProfileScreenState.EmailCodeValidationError
import app.verifyemail.VerifyEmailCompleteProfileScreenState.ErrorResendingEmailCode
import app.verifyemail.VerifyEmailCompleteProfileScreenState.Idle
import app.verifyemail.VerifyEmailCompleteProfileScreenState.ResendingEmailCode
import app.verifyemail.VerifyEmailCompleteProfileScreenState.Verified
import app.verifyemail.VerifyEmailCompleteProfileScreenState.Verifying
import com.selmeto.commonui.core.utils.LoadResult
import com.selmeto.commonui.core.utils.ScreenState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import user.usecases.FetchUserUseCase
import user.usecases.GetCountUseCase
import user.usecases.ObserveProfileUseCase
import user.usecases.SendEmailVerificationCodeUseCase
import user.usecases.SendEmailVerificationCodeUseCaseParams
import user.usecases.SkipEmailVerificationUseCaseParams
import user.usecases.UpdateProfileUseCase
import user.usecases.VerifyEmailCompleteProfileUseCaseParams

/**
 * Verifies the e-mail of a profile being completed: the code creates the account
 * (updateProfileUseCase), a resend asks for a new code, and the primary button skips verification
 * (skipEmailVerificationUseCase). Results reach the screen through verifyResult: Idle on success,
 * Failure with the error otherwise.
 */
class VerifyEmailCompleteProfileViewModel(
    private val getOtpCountTimeUseCase: GetCountUseCase,
    private val verifyEmailCompleteProfileUseCase: UpdateProfileUseCase,
    private val fetchUserUseCase: FetchUserUseCase,
    private val sendEmailVerificationCodeUseCase: SendEmailVerificationCodeUseCase,
    private val skipEmailVerificationUseCase: ObserveProfileUseCase,
    private val args: VerifyEmailCompleteProfileViewModelArgs,
) : androidx.lifecycle.ViewModel() {
    /**
     * Starts Idle; every later value comes from a Resource emitted during verifyOtpCode or
     * resendOtpCode.
     */
    private val mutableUiState = MutableStateFlow<VerifyEmailCompleteProfileScreenState>(Idle)
    val uiState: StateFlow<VerifyEmailCompleteProfileScreenState> = mutableUiState
    /**
     * Starts Loading so the screen waits for fetchUserInfo; an error from that fetch shows as
     * Empty.
     */
    private val mutableUserInfoState = MutableStateFlow<ScreenState>(ScreenState.Loading)
    val userInfoState: StateFlow<ScreenState> = mutableUserInfoState
    /**
     * Seconds left in the resend countdown; 0 means the countdown has ended.
     */
    private val mutableOtpCountdown = MutableStateFlow(0)
    val otpCountdown: StateFlow<Int> = mutableOtpCountdown
    /**
     * A MutableSharedFlow with no replay: an outcome emitted while nothing collects is not kept
     * for a later collector.
     */
    private val mutableVerifyResult = MutableSharedFlow<LoadResult>()
    val verifyResult: SharedFlow<LoadResult> = mutableVerifyResult

    private val user get() = args.user

    /**
     * Both jobs run in viewModelScope and end when the view model is cleared.
     */
    init {
        startOtpCountDownTimer()
        fetchUserInfo()
    }

    private fun startOtpCountDownTimer() {
        viewModelScope.launch {
            // A null count starts at 0, so the loop never runs. A count of 60 ticks down to 0 over
            // about 60 seconds, one step per delay.
            mutableOtpCountdown.value = getOtpCountTimeUseCase() ?: 0
            while (mutableOtpCountdown.value > 0) {
                delay(1000L)
                mutableOtpCountdown.value -= 1
            }
        }
    }

    private fun fetchUserInfo() {
        viewModelScope.launch {
            fetchUserUseCase().collect { resource ->
                mutableUserInfoState.value = when (resource) {
                    is Resource.Loading -> ScreenState.Loading
                    is Resource.Success -> ScreenState.Success
                    is Resource.Error -> ScreenState.Empty
                }
            }
        }
    }

    /**
     * Sends the profile fields together with the code. On Success, uiState becomes Verified and
     * verifyResult gets Idle. On Error, the Resource is kept in EmailCodeValidationError and is
     * also sent as a Failure.
     */
    fun verifyOtpCode(code: String) {
        viewModelScope.launch {
            // dateOfBirth keeps only its date part; a null birth date or gender is passed on as
            // null.
            verifyEmailCompleteProfileUseCase.execute(
                VerifyEmailCompleteProfileUseCaseParams(
                    user.firstName ?: "",
                    user.lastName ?: "",
                    user.email ?: "",
                    user.dateOfBirth?.toLocalDate(),
                    user.gender,
                    args.profileImageUrl,
                    code
                )
            ).collect { resource ->
                when (resource) {
                    is Resource.Loading -> mutableUiState.value = Verifying
                    is Resource.Error -> {
                        mutableUiState.value = EmailCodeValidationError(resource)
                        mutableVerifyResult.emit(LoadResult.Failure(resource))
                    }
                    is Resource.Success -> {
                        mutableUiState.value = Verified
                        mutableVerifyResult.emit(LoadResult.Idle)
                    }
                }
            }
        }
    }

    /**
     * Asks for a new code for args.user's e-mail. Only a Success restarts the countdown; an Error
     * leaves it as it was and reports the failure on verifyResult.
     */
    fun resendOtpCode() {
        viewModelScope.launch {
            sendEmailVerificationCodeUseCase(SendEmailVerificationCodeUseCaseParams(user.email ?: ""))
                .collect { resource ->
                    when (resource) {
                        is Resource.Loading -> mutableUiState.value = ResendingEmailCode
                        is Resource.Error -> {
                            mutableUiState.value = ErrorResendingEmailCode(resource)
                            mutableVerifyResult.emit(LoadResult.Failure(resource))
                        }
                        is Resource.Success -> {
                            mutableUiState.value = Idle
                            // Reads the count again from getOtpCountTimeUseCase and counts it down
                            // in a new coroutine.
                            startOtpCountDownTimer()
                        }
                    }
                }
        }
    }

    /** Completes the profile without verifying the e-mail. */
    fun onPrimaryButtonClick() {
        // Reports progress through userInfoState rather than uiState, so the wait shows as the
        // user-info Loading state.
        viewModelScope.launch {
            skipEmailVerificationUseCase.execute(
                SkipEmailVerificationUseCaseParams(
                    user.firstName ?: "",
                    user.lastName ?: "",
                    user.email ?: "",
                    user.dateOfBirth?.toLocalDate(),
                    user.gender,
                    args.profileImageUrl
                )
            ).collect { resource ->
                when (resource) {
                    is Resource.Loading -> mutableUserInfoState.value = ScreenState.Loading
                    is Resource.Error -> {
                        // An Error still sets Success, which ends the Loading state. The failure
                        // itself goes out on verifyResult for the screen to handle.
                        mutableUserInfoState.value = ScreenState.Success
                        mutableVerifyResult.emit(LoadResult.Failure(resource))
                    }
                    is Resource.Success -> {
                        mutableUserInfoState.value = ScreenState.Success
                        mutableVerifyResult.emit(LoadResult.Idle)
                    }
                }
            }
        }
    }
}
