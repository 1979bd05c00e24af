/*
 * Holds a profile-completion form's state and runs its submit steps through use-case flows,
 * turning each Resource into a loading flag and one-shot screen events. Initial fields come from
 * the user passed in args or, when none is given, from collecting the phone-status use case.
 * checkEmail sends a verification code and, on success, either resolves an avatar URL through
 * uploadImage or goes straight to the email-verification screen. editProfile sends the form fields
 * and, on success, refetches the user before navigating home.
 */
package completeprofile

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.files.FileRequest
import app.files.GetFileUseCase
import app.items.GetItemsUseCase
import app.model.Avatar
import app.pagination.Resource
import app.user.model.Gender
import commonui.form.FormState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import state.AvatarState
import user.usecases.EditProfileUseCaseParams
import user.usecases.FetchUserUseCase
import user.usecases.GetPhoneStatusUseCase
import user.usecases.ObserveCompleteProfileUseCase
import user.usecases.SendEmailVerificationCodeUseCase
import user.usecases.SendEmailVerificationCodeUseCaseParams
import viewmodels.BaseViewModel
import java.io.File
import java.time.LocalDate

class CompleteProfileViewModel(
    private val getAvatarsUseCase: GetItemsUseCase,
    private val editProfileUseCase: ObserveCompleteProfileUseCase,
    private val getUserStateUseCase: GetPhoneStatusUseCase,
    private val uploadFileUseCase: GetFileUseCase,
    private val fetchUserUseCase: FetchUserUseCase,
    private val sendEmailVerificationCodeUseCase: SendEmailVerificationCodeUseCase,
    private val args: CompleteProfileViewModelArgs,
) : BaseViewModel<OnboardingEvent>() {
    val formState = mutableStateOf(FormState())
    /**
     * Starts false and becomes true only in init when args carries a user, or in getUserState when
     * the collected user has a non-empty email.
     */
    val canSubmit = MutableStateFlow(false)
    val birthDate = MutableStateFlow<LocalDate?>(null)
    val gender = mutableStateOf<Gender?>(null)
    val avatarFile = mutableStateOf<File?>(null)
    val selectedAvatar = mutableStateOf<Avatar?>(null)
    val displayName = MutableStateFlow("")
    /**
     * These four are plain vars, so changes to them are not observable the way the state holders
     * above are.
     */
    var email = ""
    var firstName = ""
    var lastName = ""
    /**
     * Set only by uploadImage, from the preset avatar's URL or from the upload result.
     */
    var avatarUrl :String? = null
    val isFormSubmitting = mutableStateOf(false)
    /**
     * Stays AvatarsIdle until getAvatars is called; callers see only the read-only view below.
     */
    private val avatarsMutableState: MutableStateFlow<AvatarState> =
        MutableStateFlow(AvatarState.AvatarsIdle)
    val avatarsStateFlow: StateFlow<AvatarState> =
        avatarsMutableState
    /**
     * Active while a submit flow reports Loading, reset to Inactive on an error or just before
     * navigating.
     */
    private val loadingState: MutableStateFlow<NavAction> =
        MutableStateFlow(NavAction.Inactive)
    val loadingStateFlow: StateFlow<NavAction> = loadingState

    init {
        if (args.user !=null){
            val user  = args.user
            // displayName is filled from the phone number, not from a name; every null field
            // becomes an empty string.
            displayName.value = user.phoneNumber ?:""
            email = user.email ?:""
            firstName = user.firstName ?:""
            lastName = user.lastName ?:""
            gender.value = user.gender
            birthDate.value = user.dateOfBirth?.toLocalDate()
            // Unlike getUserState, this branch enables submit without checking the email.
            canSubmit.value = true
        }else
            getUserState()
    }

    /**
     * Runs only after editProfile succeeds; the fetched user is not read here, only whether the
     * fetch ends in Success (home screen) or Error.
     */
    private fun getUserInfo() {
        viewModelScope.launch {
            fetchUserUseCase().collect { resource ->
                when (resource) {
                    is Resource.Error -> {
                        loadingState.value = NavAction.Inactive
                        emitScreenEvent(OnboardingEvent.ErrorEvent(resource))
                    }

                    is Resource.Loading -> loadingState.value = NavAction.Active
                    is Resource.Success -> {
                        loadingState.value = NavAction.Inactive
                        emitScreenEvent(
                            OnboardingEvent.NavigateToNextScreenEvent(
                                OnboardingEvent.ScreenDestination.HOME_SCREEN
                            )
                        )
                    }
                }
            }
        }
    }
    private fun getUserState() {
        viewModelScope.launch {
            // Collects for the life of viewModelScope, so each non-null emission overwrites the
            // fields again; null emissions leave earlier values as they were.
            getUserStateUseCase().collect {
                if (it != null) {
                    displayName.value = it.phoneNumber ?: ""
                    email = it.email ?: ""
                    firstName = it.firstName ?: ""
                    lastName = it.lastName ?: ""
                    canSubmit.value = !it.email.isNullOrEmpty()
                }
            }
        }
    }

    private fun uploadImage() {
        // With neither a preset avatar nor a picked file chosen, nothing happens and no navigation
        // event is sent.
        if(selectedAvatar.value != null || avatarFile.value != null) {
            // A preset avatar already has a URL, so only a picked file needs uploading
            if (selectedAvatar.value?.url != null) {
                avatarUrl = selectedAvatar.value?.url
                loadingState.value = NavAction.Inactive
                emitScreenEvent(OnboardingEvent.NavigateToNextScreenEvent(
                    OnboardingEvent.ScreenDestination.VERIFY_EMAIL_SCREEN))
            } else {
                viewModelScope.launch {
                    // Reached when the preset is null or has no URL.
                    uploadFileUseCase.get(FileRequest(avatarFile.value!!)).collect { resource ->
                        when (resource) {
                            is Resource.Error -> {
                                loadingState.value = NavAction.Inactive
                                emitScreenEvent(OnboardingEvent.ErrorEvent(resource))
                            }

                            is Resource.Loading -> loadingState.value = NavAction.Active

                            is Resource.Success -> {
                                // If Success carries no data, avatarUrl becomes null but
                                // navigation still happens.
                                avatarUrl = resource.data?.url
                                loadingState.value = NavAction.Inactive
                                emitScreenEvent(OnboardingEvent.NavigateToNextScreenEvent(
                                    OnboardingEvent.ScreenDestination.VERIFY_EMAIL_SCREEN))
                            }
                        }
                    }
                }
            }
        }
    }

    fun getAvatars() {
        viewModelScope.launch {
            // Each call starts a new collector; a null data list maps to an empty list and a null
            // message to an empty string.
            getAvatarsUseCase.fetchItems().collect { resource ->
                avatarsMutableState.value = when (resource) {
                    is Resource.Success -> AvatarState.Data(resource.data ?: emptyList())
                    is Resource.Error -> AvatarState.Error(resource.message ?: "")
                    is Resource.Loading -> AvatarState.AvatarsLoading
                }
            }
        }
    }

    fun checkEmail() {
        viewModelScope.launch {
            // Uses the email value held when the coroutine starts.
            sendEmailVerificationCodeUseCase(SendEmailVerificationCodeUseCaseParams(email)).collect{ resource ->
                when (resource) {
                    is Resource.Error -> {
                        loadingState.value = NavAction.Inactive
                        emitScreenEvent(OnboardingEvent.ErrorEvent(resource))
                    }

                    is Resource.Loading -> loadingState.value = NavAction.Active

                    is Resource.Success -> {
                        if(selectedAvatar.value != null || avatarFile.value != null)
                            // uploadImage sends its own navigation or error event, so the loading
                            // flag is left for it to clear.
                            uploadImage()
                        else {
                            loadingState.value = NavAction.Inactive
                            emitScreenEvent(OnboardingEvent.NavigateToNextScreenEvent(
                                OnboardingEvent.ScreenDestination.VERIFY_EMAIL_SCREEN))
                        }
                    }
                }
            }
        }
    }

    fun editProfile() {
        viewModelScope.launch {
            // Parameters are read when the coroutine starts, and both the preset avatar and the
            // picked file are passed on.
            editProfileUseCase.execute(
                EditProfileUseCaseParams(
                    this@CompleteProfileViewModel.firstName,
                    this@CompleteProfileViewModel.lastName,
                    this@CompleteProfileViewModel.birthDate.value,
                    this@CompleteProfileViewModel.gender.value,
                    this@CompleteProfileViewModel.selectedAvatar.value,
                    this@CompleteProfileViewModel.avatarFile.value,
                    )
            ).collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // The loading flag stays Active here; getUserInfo's flow clears it when
                        // its fetch ends.
                        getUserInfo()
                    }
                    is Resource.Error -> {
                        loadingState.value = NavAction.Inactive
                        emitScreenEvent(OnboardingEvent.ErrorEvent(resource))
                    }

                    is Resource.Loading -> loadingState.value = NavAction.Active
                }
            }
        }
    }
}
