package contactus5

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.city2.City
import app.files.GetFileUseCase
import app.files.GetFileUseCaseParams
import app.pagination.Resource
import app.user.model.User
import appstate.FailureType
import cinema.Cinema
import app.cinema.usecase.GetCinemasUseCase
import app.cinema.usecase.GetCinemasUseCaseParams
import cinemas.CinemasState
import commonui.form.FormState
import contactus.SubmitContactUsFormUseCase
import contactus.SubmitContactUsFormUseCaseParams
import app.profile.usecase.GetUpdateTokenUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import location.LocationRequester
import support.contact.ComplaintReason
import support.contact.ContactCategory
import user.usecases.GetCurrentUserUseCase
import user.usecases.GetPhoneStatusUseCase
import viewmodels.BaseViewModel
import java.io.File

class ContactUsViewModel(
    private val submitContactUsFormUseCase: SubmitContactUsFormUseCase,
    private val getUserStateUseCase: GetPhoneStatusUseCase,
    private val getCinemasUseCase: GetCinemasUseCase,
    private val getPreferredCityUseCase: GetCurrentUserUseCase,
    private val uploadFileUseCase: GetFileUseCase,
    private val getContactUsDescriptionUseCase: GetUpdateTokenUseCase,
    private val reCaptchaService: LocationRequester,
    private val navArgs: ContactUsViewModelArgs,
) : BaseViewModel<ContactUsEvent>() {

    private val _uiStateFlow = MutableStateFlow<ContactUsEvent2>(ContactUsEvent2.SubmitErrorEvent)
    private val uiStateFlow: StateFlow<ContactUsEvent2> = _uiStateFlow

    private val _userInfoFlow = MutableStateFlow<User?>(null)
    private val userInfoFlow: StateFlow<User?> = _userInfoFlow

    private val _cinemasStateFlow = MutableStateFlow<CinemasState>(CinemasState.Loaded(emptyList()))
    val cinemasStateFlow: StateFlow<CinemasState> = _cinemasStateFlow

    private val _descriptionStateFlow = MutableStateFlow<String?>(null)
    private val descriptionStateFlow: StateFlow<String?> = _descriptionStateFlow

    private val popupState = mutableStateOf(FormState())

    private val fullName = MutableStateFlow<String?>(null)
    private val email = MutableStateFlow("")
    private val phoneNumber = MutableStateFlow<String?>(null)
    private val selectedCity = MutableStateFlow<City?>(null)
    private val selectedCinema = MutableStateFlow<Cinema?>(null)
    private val selectedSubject = mutableStateOf<ContactCategory?>(null)
    private val selectedTopic = mutableStateOf<ComplaintReason?>(null)
    private val message = MutableStateFlow("")
    private val referenceNumber = MutableStateFlow("")
    private val attachedFile = MutableStateFlow<File?>(null)
    private val attachmentName = MutableStateFlow<String?>(null)
    // Holds the URL of the uploaded attachment
    private val recaptchaToken: MutableStateFlow<String> = MutableStateFlow("")
    private val isUploadEnabled = MutableStateFlow(true)
    private val isLoading = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            // Each new selected city value starts a cinema load; the initial null is ignored by
            // loadCinemas. The guest branch sets no city, so cinemas load only once one is picked.
            getSelectedCity().collect {
                loadCinemas()
            }
        }
        loadContactUsDescription()
        val guest = navArgs.preFilledFields
        if (guest != null) {
            var emailNull = false
            if (guest.email == null) {
                emailNull = true
            } else {
                getEmail().value = guest.email
            }
            // A guest's own email is kept unless it was null; only then is it replaced by the
            // current user's email. Passing true makes initUserData set isLoading to true once a
            // user arrives.
            initUserData(emailNull, true)
            getPhoneNumber().value = guest.phoneNumber
            this.getSelectedSubject().value = guest.category
            getSelectedTopic().value = guest.subCategory
            getMessage().value = guest.subject
            if (guest.description != null) {
                getReferenceNumber().value = guest.description
            }
        } else {
            initUserData()
            getSelectedCity().value = getPreferredCityUseCase()
        }
    }

    private fun resetForm() {
        getFullName().value = ""
        getEmail().value = ""
        getPhoneNumber().value = null
        getSelectedCity().value = null
        getSelectedCinema().value = null
        getSelectedSubject().value = null
        getSelectedTopic().value = null
        getMessage().value = ""
        getReferenceNumber().value = ""
        clearAttachment()
        getIsLoading().value = false
        // After clearing, the fields are refilled from the last known user. Missing name parts
        // become empty strings, so firstName "Ana" with a null lastName gives "Ana ".
        getUserInfoFlow().value?.let { userInfo ->
            getFullName().value =
                (userInfo.firstName ?: "") + " " + (userInfo.lastName ?: "")
            getEmail().value = userInfo.email ?: ""
            getPhoneNumber().value = userInfo.phoneNumber ?: ""
        }
        getSelectedCity().value = getPreferredCityUseCase()
    }

    private fun loadCinemas() {
        if (selectedCity.value == null) {
            return
        } else {
            viewModelScope.launch {
                val params = GetCinemasUseCaseParams(selectedCity.value!!.id)
                getCinemasUseCase.execute(params).collect { resource ->
                    when (resource) {
                        is Resource.Loading -> {
                            // While loading, the list shows as empty rather than keeping the
                            // previous city's cinemas.
                            _cinemasStateFlow.value = CinemasState.Empty
                        }
                        is Resource.Success -> {
                            // A success with null data is treated as no cinemas.
                            _cinemasStateFlow.value = CinemasState.Loaded(resource.data ?: emptyList())
                        }

                        is Resource.Error -> {
                            emitScreenEvent(ContactUsEvent.Error(resource))
                            _cinemasStateFlow.value = CinemasState.Failed(resource)
                        }
                    }
                }
            }
        }
    }

    private fun loadContactUsDescription() {
        viewModelScope.launch {
            _descriptionStateFlow.value = getContactUsDescriptionUseCase.execute()
        }
    }

    private fun initUserData(shouldChangeEmail: Boolean = true, isGuessUserMode: Boolean = false) {
        viewModelScope.launch {
            getUserStateUseCase().collect { user: User? ->
                user?.let {
                    // Unlike resetForm, this needs both name parts: "Ana" with a null lastName
                    // gives "" here.
                    getFullName().value = user.firstName?.let { name ->
                        user.lastName?.let { lastName ->
                            "$name $lastName"
                        } ?: ""
                    } ?: ""
                    if (shouldChangeEmail) {
                        getEmail().value = user.email ?: ""
                    }
                    getPhoneNumber().value = user.phoneNumber ?: ""
                    getIsLoading().value = isGuessUserMode
                }
                // Stored even when null, so resetForm refills nothing after the user is gone.
                _userInfoFlow.value = user
            }
        }
    }

    /**
     * Does nothing when no subject is chosen or the phone number is null. In guest mode the phone
     * number comes straight from the nav args and can be null, so the submission is then dropped
     * without any event.
     */
    private fun submitContactUsForm(recaptchaToken: String?) {
        if (selectedSubject.value == null || phoneNumber.value == null) return
        viewModelScope.launch {
            val contactForm = SubmitContactUsFormUseCaseParams(
                fullName.value,
                email.value,
                phoneNumber.value!!,
                selectedCinema.value?.id,
                selectedCity.value?.id,
                selectedSubject.value!!,
                selectedTopic.value,
                message.value,
                referenceNumber.value,
                if (this@ContactUsViewModel.recaptchaToken.value.isNotEmpty()) this@ContactUsViewModel.recaptchaToken.value else null,
                if (recaptchaToken.isNullOrEmpty()) null else recaptchaToken
            )
            submitContactUsFormUseCase.execute(contactForm).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _uiStateFlow.value = ContactUsEvent2.SubmitSuccessEvent
                    }
                    is Resource.Success -> {
                        _uiStateFlow.value = ContactUsEvent2.NavigateBackEvent
                        emitScreenEvent(ContactUsEvent.SubmitSuccess)
                        // Only a prefilled (guest) form leaves the screen after sending; otherwise
                        // the form is reset for another message.
                        if (navArgs.preFilledFields != null) {
                            emitScreenEvent(ContactUsEvent.NavigateBack)
                        }
                        getIsLoading().value = false
                        resetForm()
                    }
                    is Resource.Error -> {
                        _uiStateFlow.value = ContactUsEvent2.SubmitErrorEvent
                        emitScreenEvent(ContactUsEvent.Error(resource))
                    }
                }
            }
        }
    }

    fun submitForm(recaptchaToken: String? = null) {
        if (attachedFile.value == null) {
            submitContactUsForm(recaptchaToken)
        } else {
            viewModelScope.launch {
                // With an attachment, the upload must succeed before the form is sent. An upload
                // error stops here and the form is never submitted.
                uploadFileUseCase.get(GetFileUseCaseParams(attachedFile.value!!)).collect { resource ->
                    when (resource) {
                        is Resource.Loading -> {
                            _uiStateFlow.value = ContactUsEvent2.SubmitSuccessEvent
                        }
                        is Resource.Success -> {
                            // The uploaded file URL is kept in the recaptchaToken property and
                            // sent as its own field. The recaptchaToken argument captured from
                            // submitForm is passed on separately, so both values reach the
                            // request.
                            this@ContactUsViewModel.recaptchaToken.value = resource.data?.fileUrl ?: ""
                            submitContactUsForm(recaptchaToken)
                        }
                        is Resource.Error -> {
                            _uiStateFlow.value = ContactUsEvent2.SubmitErrorEvent
                            emitScreenEvent(ContactUsEvent.Error(resource))
                        }
                    }
                }
            }
        }
    }

    fun verifyReCaptcha(context: Context) {
        _uiStateFlow.value = ContactUsEvent2.SubmitSuccessEvent
        reCaptchaService.requestLocation(context, { recaptchaToken ->
            _uiStateFlow.value = ContactUsEvent2.SubmitErrorEvent
            submitForm(recaptchaToken)
        }, {
            _uiStateFlow.value = ContactUsEvent2.SubmitErrorEvent
            emitScreenEvent(
                ContactUsEvent.Error(
                    Resource.Error(
                        -3,
                        FailureType.ReCaptchaValidationFailure.ordinal,
                        ""
                    )
                )
            )
        })
    }

    fun attachFile(file: File, fileName: String? = null, isUploading: Boolean = true) {
        // Clearing first drops any URL from an earlier upload, so the new file is uploaded again
        // on submit.
        clearAttachment()
        attachedFile.value = file
        attachmentName.value = fileName
        isUploadEnabled.value = isUploading
    }

    fun clearAttachment() {
        // This property holds the uploaded file URL, so clearing the attachment also drops it.
        recaptchaToken.value = ""
        attachedFile.value = null
        attachmentName.value = null
    }

    fun getPopupState(): MutableState<FormState> {
        return popupState
    }

    fun getDescriptionFlow(): StateFlow<String?> {
        return descriptionStateFlow
    }

    fun getUiStateFlow(): StateFlow<ContactUsEvent2> {
        return uiStateFlow
    }

    fun getUserInfoFlow(): StateFlow<User?> {
        return userInfoFlow
    }

    /**
     * These getters hand out the mutable flows themselves, so the UI writes form fields directly.
     */
    fun getFullName(): MutableStateFlow<String?> {
        return fullName
    }

    fun getEmail(): MutableStateFlow<String> {
        return email
    }

    fun getPhoneNumber(): MutableStateFlow<String?> {
        return phoneNumber
    }

    fun getSelectedCity(): MutableStateFlow<City?> {
        return selectedCity
    }

    fun getSelectedCinema(): MutableStateFlow<Cinema?> {
        return selectedCinema
    }

    fun getSelectedSubject(): MutableState<ContactCategory?> {
        return selectedSubject
    }

    fun getSelectedTopic(): MutableState<ComplaintReason?> {
        return selectedTopic
    }

    fun getMessage(): MutableStateFlow<String> {
        return message
    }

    fun getReferenceNumber(): MutableStateFlow<String> {
        return referenceNumber
    }

    fun getAttachmentName(): MutableStateFlow<String?> {
        return attachmentName
    }

    fun getAttachedFile(): MutableStateFlow<File?> {
        return attachedFile
    }

    fun getIsUploadEnabled(): MutableStateFlow<Boolean> {
        return isUploadEnabled
    }

    fun getIsLoading(): MutableStateFlow<Boolean> {
        return isLoading
    }
}
