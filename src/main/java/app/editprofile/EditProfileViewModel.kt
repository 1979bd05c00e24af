/*
 * Holds the edit-profile screen's state and runs its load, verify and save flows. At construction
 * it collects a user stream that fills the profile flow and seeds the editable fields. saveProfile
 * sends those fields to the edit use case and, on success, calls loadUserInfo, which may start
 * email verification. Progress goes out through StateFlows or Compose state, and errors or
 * navigation go out as EditProfileEvent values via emitScreenEvent.
 */
package app.editprofile

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.items.GetItemsUseCase
import app.model.Avatar
import app.pagination.Resource
import app.user.model.Gender
import app.user.model.User
import com.selmeto.commonui.core.utils.ScreenState
import commonui.form.FormState
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import state.AvatarState
import user.usecases.EditProfileUseCaseParams
import user.usecases.FetchUserUseCase
import user.usecases.GetPhoneStatusUseCase
import user.usecases.ObserveCompleteProfileUseCase
import user.usecases.ObserveSessionUseCase
import viewmodels.BaseViewModel

class EditProfileViewModel(
    private val getUserStateUseCase: GetPhoneStatusUseCase, // Usecase dùng để quản lý thông tin người dùng
    private val fetchUserUseCase: FetchUserUseCase, // Usecase dùng để tải thông tin người dùng
    private val getAvatarsUseCase: GetItemsUseCase, // Usecase dùng để lấy danh sách ảnh đại diện
    private val editProfileUseCase: ObserveCompleteProfileUseCase, // Usecase dùng để chỉnh sửa thông tin người dùng
    private val initVerifyUserEmailUseCase: ObserveSessionUseCase // Usescase dùng để xác thực email
) : BaseViewModel<EditProfileEvent>() {

    /**
     * Null until the user stream in init first emits, and set back to null whenever that stream
     * emits null.
     */
    private val mutableProfile = MutableStateFlow<User?>(null)
    val profile: StateFlow<User?> = mutableProfile
    val validator = FormState() // Biến dùng để quản lý form

    /**
     * Seeded from the user's firstName (empty when null) and sent back as firstName on save.
     */
    var name: String = ""
    /**
     * Seeded from user.lastName (empty when null) and passed as lastName in saveProfile.
     */
    var email: String = ""

    /**
     * The date part of the user's dateOfBirth; stays null when the user has none.
     */
    val birthDate = MutableStateFlow<LocalDate?>(null)

    /**
     * Only the reference has a private setter; the screen can still write value, which saveProfile
     * reads.
     */
    var gender = mutableStateOf<Gender?>(null) // Biến dùng để quản lý giới tính
        private set
    var picture = mutableStateOf<File?>(null) // Biến dùng để quản lý ảnh đại diện
        private set
    var avatar = mutableStateOf<Avatar?>(null) // Biến dùng để quản lý ảnh đại diện
        private set

    var editable = mutableStateOf(true)
        private set

    // Set by the screen's form listener: whether the form may be saved.
    val isFormChanged = mutableStateOf(false)

    private val mutableAvatarsState = MutableStateFlow<AvatarState>(AvatarState.AvatarsIdle)
    val avatarsState: StateFlow<AvatarState> = mutableAvatarsState

    private val mutableScreenState = MutableStateFlow<LoadState>(LoadState.Idle)
    val screenState: StateFlow<LoadState> = mutableScreenState

    private val mutableMessage = MutableStateFlow<ScreenState>(ScreenState.Loading)
    val message: StateFlow<ScreenState> = mutableMessage

    /**
     * Keeps collecting for the ViewModel's lifetime. When a null user arrives, name, email,
     * birthDate and gender keep their previous values while profile becomes null.
     */
    init {
        viewModelScope.launch {
            getUserStateUseCase().collect { user ->
                if (user != null) {
                    name = user.firstName.orEmpty()
                    email = user.lastName.orEmpty()
                    birthDate.value = user.dateOfBirth?.toLocalDate()
                    gender.value = user.gender
                }
                mutableProfile.value = user
            }
        }
    }

    // Hàm dùng để lấy danh sách ảnh đại diện
    fun loadAvatars() {
        viewModelScope.launch {
            // Each call launches a new collector. A success with null data maps to an empty list,
            // and an error with a null message maps to an empty string.
            getAvatarsUseCase.fetchItems().collect { state ->
                mutableAvatarsState.value = when (state) {
                    is Resource.Success -> AvatarState.Data(state.data ?: emptyList())
                    is Resource.Error -> AvatarState.Error(state.message.orEmpty())
                    is Resource.Loading -> AvatarState.AvatarsLoading
                }
            }
        }
    }
    /**
     * Re-fetches the user, but on success it decides from the profile flow's current value, not
     * from the fetched result, whether verification is needed.
     */
    fun loadUserInfo() {
        viewModelScope.launch {
            fetchUserUseCase().collect { state ->
                when {
                    state is Resource.Error -> {
                        mutableScreenState.value = LoadState.Error
                        emitScreenEvent(EditProfileEvent.ShowError(state))
                    }
                    state is Resource.Loading -> {
                        mutableScreenState.value = LoadState.Loading
                    }
                    state is Resource.Success -> {
                        // The check is isVerified == false, so a null flag counts as verified. For
                        // example, null gives screen Success, while false starts verification and
                        // leaves screenState unset here.
                        val user = mutableProfile.value
                        // Người dùng chưa xác thực thì bắt đầu xác thực email
                        if (user != null && user.isVerified == false) {
                            initVerifyUserEmail()
                        } else {
                            mutableScreenState.value = LoadState.Success
                        }
                    }
                }
            }
        }
    }
    // Hàm dùng để xác thực email
    private fun initVerifyUserEmail() {
        // Drives the separate message flow: Empty while loading, back to Loading on error or
        // success. Success also asks the screen to navigate back.
        viewModelScope.launch {
            initVerifyUserEmailUseCase().collect { state ->
                when {
                    state is Resource.Error -> {
                        mutableMessage.value = ScreenState.Loading
                        emitScreenEvent(EditProfileEvent.ShowError(state))
                    }
                    state is Resource.Loading -> mutableMessage.value = ScreenState.Empty
                    state is Resource.Success -> {
                        mutableMessage.value = ScreenState.Loading
                        emitScreenEvent(EditProfileEvent.NavigateBack)
                    }
                }
            }
        }
    }
    /**
     * Only a Success triggers loadUserInfo. A failed save leaves screenState at Error and the
     * fields untouched.
     */
    fun saveProfile() {
            viewModelScope.launch {
                editProfileUseCase.execute(
                    EditProfileUseCaseParams(
                        firstName = name,
                        lastName = email,
                        dateOfBirth = birthDate.value,
                        gender = gender.value,
                        avatar = avatar.value,
                        image = picture.value
                    )
                ).collect { state ->
                    when {
                        // Each successful save starts one more fetch collector through
                        // loadUserInfo.
                        state is Resource.Success -> loadUserInfo()
                        state is Resource.Error -> {
                            mutableScreenState.value = LoadState.Error
                            emitScreenEvent(EditProfileEvent.ShowError(state))
                        }
                        state is Resource.Loading -> mutableScreenState.value = LoadState.Loading
                    }
                }
            }
        }
}
