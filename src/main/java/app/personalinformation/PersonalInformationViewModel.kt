/*
 * Exposes the user as a read-only StateFlow by copying each value the use case's flow emits into a
 * private MutableStateFlow.
 */
package app.personalinformation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.user.model.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import user.usecases.GetPhoneStatusUseCase

class PersonalInformationViewModel(
    private val getUserStateUseCase: GetPhoneStatusUseCase
) : ViewModel() {

    /**
     * Null until the use case emits its first user value.
     */
    private val mutableUserState = MutableStateFlow<User?>(null)
    val userState: StateFlow<User?> = mutableUserState

    init {
        // Collection starts at construction and runs until viewModelScope is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            getUserStateUseCase.invoke()
                .collect { user ->
                    mutableUserState.value = user
                }
        }
    }
}
