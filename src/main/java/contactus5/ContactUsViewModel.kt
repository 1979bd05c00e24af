/*
 * Backs a contact form screen: it keeps each field in a MutableStateFlow or Compose MutableState,
 * fills the fields from navigation args or the current user, loads cinemas for the selected city
 * and sends the form. On creation it collects selectedCity, so each city change restarts the
 * cinema load, and it fetches the description text once. Sending starts at submit, which calls
 * either submitForm or verifyReCaptcha, whose success callback calls submitForm. submitForm first
 * uploads any attached file, stores its URL in recaptchaToken and then calls submitContactUsForm.
 * Results reach the UI through submitState and through one-off ContactUsEvent values from
 * emitScreenEvent, and after a successful send resetForm refills the fields from userProfile.
 */
package contactus5

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.city2.City
import app.files.GetFileUseCase
import app.files.FileRequest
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
import kotlinx.coroutines.Job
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

/**
 * getUserStateUseCase is invoked and collected as a flow of User?, getPreferredCityUseCase is
 * invoked for a City, and reCaptchaService.requestLocation reports through two callbacks: one with
 * a token and one for failure.
 */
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

    /**
     * Starts Idle, becomes Loading while an upload or send runs, and returns to Idle on an error
     * or an early return; Success is set only after the form use case succeeds.
     */
    private val _uiStateFlow = MutableStateFlow<ContactUsSubmitState>(ContactUsSubmitState.Idle)
    val submitState: StateFlow<ContactUsSubmitState> = _uiStateFlow

    private val _userInfoFlow = MutableStateFlow<User?>(null)
    val userProfile: StateFlow<User?> = _userInfoFlow

    /**
     * Starts as Data with an empty list, so the UI has a list before any city is chosen.
     */
    private val _cinemasStateFlow = MutableStateFlow<CinemasState>(CinemasState.Data(emptyList()))
    val fetchCinemasState: StateFlow<CinemasState> = _cinemasStateFlow

    private val _descriptionStateFlow = MutableStateFlow<String?>(null)
    val infoText: StateFlow<String?> = _descriptionStateFlow

    val formState = mutableStateOf(FormState())

    /**
     * The get... accessors below return these same objects, some under other names (getMessage
     * returns subject, getReferenceNumber returns description), so a write through either name
     * reaches the value read in submitContactUsForm.
     */
    val name = MutableStateFlow<String?>(null)
    private val email = MutableStateFlow("")
    private val phoneNumber = MutableStateFlow<String?>(null)
    private val selectedCity = MutableStateFlow<City?>(null)
    private val selectedCinema = MutableStateFlow<Cinema?>(null)
    val selectedCategory = mutableStateOf<ContactCategory?>(null)
    val selectedComplaintReason = mutableStateOf<ComplaintReason?>(null)
    val subject = MutableStateFlow("")
    val description = MutableStateFlow("")
    val uploadedFile = MutableStateFlow<File?>(null)
    val uploadedFileName = MutableStateFlow<String?>(null)
    // Holds the URL of the uploaded attachment
    private val recaptchaToken: MutableStateFlow<String> = MutableStateFlow("")
    val isUploadingFile = MutableStateFlow(false)
    /**
     * Written by onFormValueChange and also through getIsLoading, which returns this same flow.
     */
    val isFormValid = MutableStateFlow(false)
    /**
     * Holds the running cinema collection so that a new city can cancel it before starting
     * another.
     */
    private var cinemasJob: Job? = null

    init {
        // This collector lives as long as the ViewModel; a StateFlow hands over its current value
        // first, so loadCinemas runs once at start and again for each new distinct city.
        viewModelScope.launch {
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
            // current user's email. Passing true makes initUserData set isFormValid to true once a
            // user arrives.
            initUserData(emailNull, true)
            // initUserData can also write the phone number when a user arrives, so the final value
            // depends on which write happens last.
            getPhoneNumber().value = guest.phoneNumber
            this.getSelectedSubject().value = guest.category
            getSelectedTopic().value = guest.subCategory
            getMessage().value = guest.subject
            // The description is replaced only when the guest supplied one; otherwise it keeps its
            // empty-string start.
            if (guest.description != null) {
                getReferenceNumber().value = guest.description
            }
        } else {
            // Without prefilled fields the email comes from the user, and isFormValid becomes
            // false once a user arrives; the preferred city set next reaches the init collector
            // and starts a cinema load.
            initUserData()
            getSelectedCity().value = getPreferredCityUseCase()
        }
    }

    /**
     * Clears every field, then refills the name, email and phone from the last user seen by
     * initUserData and restores the preferred city. With firstName "X" and lastName null the name
     * becomes "X " here, while initUserData would give "".
     */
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
        // This also empties recaptchaToken, so the previous attachment URL is not sent with the
        // next form.
        removeUploadedFile()
        getIsLoading().value = false
        getUserInfoFlow().value?.let { userInfo ->
            getFullName().value =
                (userInfo.firstName ?: "") + " " + (userInfo.lastName ?: "")
            getEmail().value = userInfo.email ?: ""
            getPhoneNumber().value = userInfo.phoneNumber ?: ""
        }
        getSelectedCity().value = getPreferredCityUseCase()
    }

    private fun loadCinemas() {
        // Cancelling first means a slower request for an older city cannot overwrite the newer
        // list; when the city is null, the last cinema state stays as it was.
        cinemasJob?.cancel()
        if (selectedCity.value == null) {
            return
        } else {
            cinemasJob = viewModelScope.launch {
                val params = GetCinemasUseCaseParams(selectedCity.value!!.id)
                getCinemasUseCase.execute(params).collect { resource ->
                    when (resource) {
                        is Resource.Loading -> {
                            // Loading is shown as Empty, which clears the previous city's list
                            // while the new one loads.
                            _cinemasStateFlow.value = CinemasState.Empty
                        }
                        is Resource.Success -> {
                            // A success with null data becomes an empty list.
                            _cinemasStateFlow.value = CinemasState.Data(resource.data ?: emptyList())
                        }

                        is Resource.Error -> {
                            // An error is sent once as an event and is also kept in the state for
                            // the list UI.
                            emitScreenEvent(ContactUsEvent.ShowErrorMessageEvent(resource))
                            _cinemasStateFlow.value = CinemasState.Error(resource)
                        }
                    }
                }
            }
        }
    }

    private fun loadContactUsDescription() {
        viewModelScope.launch {
            // The result, which may be null, is published through infoText.
            _descriptionStateFlow.value = getContactUsDescriptionUseCase.execute()
        }
    }

    /**
     * Collects the user flow for the ViewModel's lifetime, so each emitted user refills the
     * fields. The name is set only when both parts exist: "A" and "B" give "A B", and a missing
     * part gives "". With shouldChangeEmail false, an email set earlier is kept. isGuessUserMode
     * is written into isFormValid through getIsLoading. A null user leaves the fields alone but
     * still sets userProfile to null.
     */
    private fun initUserData(shouldChangeEmail: Boolean = true, isGuessUserMode: Boolean = false) {
        viewModelScope.launch {
            getUserStateUseCase().collect { user: User? ->
                user?.let {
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
                _userInfoFlow.value = user
            }
        }
    }

    private fun submitContactUsForm(recaptchaToken: String?) {
        // Category and phone number are required by the params. If either is missing, nothing is
        // sent and the state returns to Idle, which also clears a Loading set by the upload step.
        if (selectedCategory.value == null || phoneNumber.value == null) {
            _uiStateFlow.value = ContactUsSubmitState.Idle
            return
        }
        viewModelScope.launch {
            // The tenth argument is the attachment URL from the recaptchaToken field and the
            // eleventh is the token parameter; each becomes null when empty, so an empty string is
            // never sent.
            val contactForm = SubmitContactUsFormUseCaseParams(
                name.value,
                email.value,
                phoneNumber.value!!,
                selectedCinema.value?.id,
                selectedCity.value?.id,
                selectedCategory.value!!,
                selectedComplaintReason.value,
                subject.value,
                description.value,
                if (this@ContactUsViewModel.recaptchaToken.value.isNotEmpty()) this@ContactUsViewModel.recaptchaToken.value else null,
                if (recaptchaToken.isNullOrEmpty()) null else recaptchaToken
            )
            submitContactUsFormUseCase.execute(contactForm).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _uiStateFlow.value = ContactUsSubmitState.Loading
                    }
                    is Resource.Success -> {
                        // The UI always gets Reset, and a screen opened with prefilled fields also
                        // gets Dismiss; then isFormValid is set false and resetForm rebuilds the
                        // fields.
                        _uiStateFlow.value = ContactUsSubmitState.Success
                        emitScreenEvent(ContactUsEvent.Reset)
                        if (navArgs.preFilledFields != null) {
                            emitScreenEvent(ContactUsEvent.Dismiss)
                        }
                        getIsLoading().value = false
                        resetForm()
                    }
                    is Resource.Error -> {
                        _uiStateFlow.value = ContactUsSubmitState.Idle
                        emitScreenEvent(ContactUsEvent.ShowErrorMessageEvent(resource))
                    }
                }
            }
        }
    }

    /**
     * With no attachment the form is sent at once. Otherwise the file is uploaded first, and the
     * form is sent only from the upload's Success branch, carrying the URL and the token passed in
     * here.
     */
    fun submitForm(recaptchaToken: String? = null) {
        if (uploadedFile.value == null) {
            submitContactUsForm(recaptchaToken)
        } else {
            viewModelScope.launch {
                uploadFileUseCase.get(FileRequest(uploadedFile.value!!)).collect { resource ->
                    when (resource) {
                        is Resource.Loading -> {
                            _uiStateFlow.value = ContactUsSubmitState.Loading
                        }
                        is Resource.Success -> {
                            // A success without data stores "", which submitContactUsForm turns
                            // into a null attachment.
                            this@ContactUsViewModel.recaptchaToken.value = resource.data?.url ?: ""
                            submitContactUsForm(recaptchaToken)
                        }
                        is Resource.Error -> {
                            _uiStateFlow.value = ContactUsSubmitState.Idle
                            emitScreenEvent(ContactUsEvent.ShowErrorMessageEvent(resource))
                        }
                    }
                }
            }
        }
    }

    fun verifyReCaptcha(context: Context) {
        // Loading is shown while the check runs. Both callbacks reset the state to Idle, and the
        // success path then hands the token to submitForm, which may set Loading again.
        _uiStateFlow.value = ContactUsSubmitState.Loading
        reCaptchaService.requestLocation(context, { recaptchaToken ->
            _uiStateFlow.value = ContactUsSubmitState.Idle
            submitForm(recaptchaToken)
        }, {
            _uiStateFlow.value = ContactUsSubmitState.Idle
            // The failure is reported as a Resource.Error that carries
            // FailureType.ReCaptchaValidationFailure's ordinal, so the UI handles it like the
            // other error events.
            emitScreenEvent(
                ContactUsEvent.ShowErrorMessageEvent(
                    Resource.Error<Unit>(
                        -3,
                        FailureType.ReCaptchaValidationFailure.ordinal,
                        ""
                    )
                )
            )
        })
    }

    /**
     * Only records the file; the network upload happens later in submitForm. Clearing first drops
     * any URL left by an earlier upload.
     */
    fun uploadFile(file: File, fileName: String? = null, isDocument: Boolean = true) {
        removeUploadedFile()
        uploadedFile.value = file
        uploadedFileName.value = fileName
        isUploadingFile.value = isDocument
    }

    fun removeUploadedFile() {
        recaptchaToken.value = ""
        uploadedFile.value = null
        uploadedFileName.value = null
    }

    /**
     * A signed-in user submits at once; a guest is first checked with reCAPTCHA.
     */
    fun submit(context: Context, user: User?) {
        if (user != null) {
            submitForm()
        } else {
            verifyReCaptcha(context)
        }
    }

    fun onNameChange(value: String) {
        name.value = value
    }

    fun onEmailChange(value: String) {
        email.value = value
    }

    fun onPhoneNumberChange(value: String) {
        phoneNumber.value = value
    }

    fun onSubjectChange(value: String) {
        subject.value = value
    }

    fun onDescriptionChange(value: String) {
        description.value = value
    }

    /**
     * Any field change re-reads the form's validity.
     */
    fun onFormValueChange(value: Any?) {
        // The argument is ignored, and validity is read from formState as a whole.
        isFormValid.value = formState.value.isValid()
    }

    /**
     * Returns the live state object itself, so callers can change the form through it.
     */
    fun getPopupState(): MutableState<FormState> {
        return formState
    }

    fun getDescriptionFlow(): StateFlow<String?> {
        return infoText
    }

    fun getUiStateFlow(): StateFlow<ContactUsSubmitState> {
        return submitState
    }

    fun getUserInfoFlow(): StateFlow<User?> {
        return userProfile
    }

    fun getFullName(): MutableStateFlow<String?> {
        return name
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
        return selectedCategory
    }

    fun getSelectedTopic(): MutableState<ComplaintReason?> {
        return selectedComplaintReason
    }

    fun getMessage(): MutableStateFlow<String> {
        return subject
    }

    fun getReferenceNumber(): MutableStateFlow<String> {
        return description
    }

    fun getAttachmentName(): MutableStateFlow<String?> {
        return uploadedFileName
    }

    fun getAttachedFile(): MutableStateFlow<File?> {
        return uploadedFile
    }

    fun getIsUploadEnabled(): MutableStateFlow<Boolean> {
        return isUploadingFile
    }

    /**
     * Returns isFormValid, so each write through getIsLoading (in initUserData, resetForm and the
     * submit success branch) changes the form's validity flag.
     */
    fun getIsLoading(): MutableStateFlow<Boolean> {
        return isFormValid
    }
}
