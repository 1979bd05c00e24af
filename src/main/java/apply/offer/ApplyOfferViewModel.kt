/*
 * Drives the offer-apply screen by holding the card form, the Unipal form and the
 * section-expansion options as StateFlows. Each state object carries lambdas that send UI edits
 * back into the private updaters here. Any edit made after a failed attempt puts applyState back
 * to Idle. Submitting builds request params from the form that matches the offer's validation
 * type, then runs the verify use case and maps each emission into applyState. On success it stores
 * a filled OfferInputModel, clears both forms and moves to Ready. When args marks the offer as
 * already applied, init starts in Ready with details expanded, and reset returns to Idle with no
 * offer.
 */
package apply.offer

import androidx.lifecycle.viewModelScope
import app.city2.City
import app.commonui.models.OfferInputModel
import app.pagination.Resource
import com.selmeto.commonui.core.utils.DateFormatter
import com.selmeto.commonui.core.utils.UiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import offerstates.ApplyState
import offerstates.CardFormState
import offerstates.OptionsState
import offerstates.UnipalFormState
import offer.ValidationType
import offers.usecases.VerifyOfferUseCase
import offers.usecases.VerifyOfferUseCaseParams
import user.usecases.GetCurrentUserUseCase
import viewmodels.BaseViewModel
import java.time.LocalDate

class ApplyOfferViewModel(
    private val verifyBinForOfferUseCase: VerifyOfferUseCase,
    private val getPreferredCityUseCase: GetCurrentUserUseCase,
    private val args: ApplyOfferViewModelArgs,
) : BaseViewModel<UiEvent>() {
    /**
     * The screen reads its status from this single value, which moves between Idle, Loading, Error
     * and Ready.
     */
    private val mutableApplyState = MutableStateFlow<ApplyState>(ApplyState.Idle)
    val applyState: StateFlow<ApplyState> get() = mutableApplyState

    /**
     * Stays null until a verification succeeds or args.isApplied preloads it, and reset sets it
     * back to null.
     */
    private val mutableOffer = MutableStateFlow<OfferInputModel?>(null)
    val offer: StateFlow<OfferInputModel?> get() = mutableOffer

    /**
     * Set once in init, and its id goes into every verify request as cityId, or null when no city
     * is set.
     */
    private val selectedCity = MutableStateFlow<City?>(null)

    /**
     * The callbacks close over this view model, so the UI acts through them, and each copy() below
     * keeps the same lambdas.
     */
    private val mutableCardForm = MutableStateFlow(
        CardFormState(
            binNumber = "",
            last4Digits = "",
            expiryDate = null,
            updateBinNumber = { updateBinNumber(it) },
            updateLast4Digits = { updateLast4Digits(it) },
            updateExpirationDate = { updateExpiryDate(it) },
            submitForm = { verifyOffer() }
        )
    )
    val cardForm: StateFlow<CardFormState> get() = mutableCardForm

    private val mutableUnipalForm = MutableStateFlow(
        UnipalFormState(
            unipalCode = "",
            unipalPhoneNumber = "",
            updateUnipalCode = { updateUnipalCode(it) },
            updateUnipalPhoneNumber = { updateUnipalPhoneNumber(it) },
            submitForm = { verifyOffer() },
        )
    )
    val unipalForm: StateFlow<UnipalFormState> get() = mutableUnipalForm

    /**
     * The terms text is fixed from args at construction, and only the two expansion flags change
     * afterwards.
     */
    private val mutableOptions = MutableStateFlow(
        OptionsState(
            isDetailsExpanded = false,
            isTermsExpanded = false,
            termsAndConditions = args.offer.offerUIModel.termsConditions,
            toggleDetailsSection = { toggleDetailsSection() },
            toggleExpandTermsSection = { toggleExpandTermsSection() }
        )
    )

    val options: StateFlow<OptionsState> = mutableOptions

    init {
        if (args.isApplied) {
            mutableOffer.value = args.offer
            mutableApplyState.value = ApplyState.Ready
            mutableOptions.value = mutableOptions.value.copy(isDetailsExpanded = true)
        }
        // The preferred city is loaded on both paths, whether or not the offer is already applied.
        selectedCity.value = getPreferredCityUseCase()
    }

    private fun toggleDetailsSection() {
        mutableOptions.value =
            mutableOptions.value.copy(isDetailsExpanded = !mutableOptions.value.isDetailsExpanded)
    }

    private fun toggleExpandTermsSection() {
        mutableOptions.value =
            mutableOptions.value.copy(isTermsExpanded = !mutableOptions.value.isTermsExpanded)
    }

    private fun updateBinNumber(binNumber: String) {
        // Editing any field after an error clears the error so the form can be resubmitted, and
        // every updater below repeats this check.
        if (applyState.value is ApplyState.Error) {
            mutableApplyState.value = ApplyState.Idle
        }
        mutableCardForm.value = mutableCardForm.value.copy(binNumber = binNumber)
    }

    private fun updateExpiryDate(expiryDate: LocalDate) {
        if (applyState.value is ApplyState.Error) {
            mutableApplyState.value = ApplyState.Idle
        }
        mutableCardForm.value = mutableCardForm.value.copy(expiryDate = expiryDate)
    }

    private fun updateLast4Digits(last4Digits: String) {
        if (applyState.value is ApplyState.Error) {
            mutableApplyState.value = ApplyState.Idle
        }
        mutableCardForm.value = mutableCardForm.value.copy(last4Digits = last4Digits)
    }

    private fun updateUnipalCode(unipalCode: String) {
        if (applyState.value is ApplyState.Error) {
            mutableApplyState.value = ApplyState.Idle
        }

        mutableUnipalForm.value = mutableUnipalForm.value.copy(unipalCode = unipalCode)
    }

    private fun updateUnipalPhoneNumber(unipalPhoneNumber: String) {
        if (applyState.value is ApplyState.Error) {
            mutableApplyState.value = ApplyState.Idle
        }
        mutableUnipalForm.value =
            mutableUnipalForm.value.copy(unipalPhoneNumber = unipalPhoneNumber)
    }

    // Builds the request from the form matching the offer's validation type; other types are not verified.
    private fun verifyOffer() {
        // For BIN offers the expiry is split into month and year strings, so an expiry of
        // 2027-03-01 gives a year of "2027" and, through the "MM" pattern, a month of "03".
        val verifyOfferParams =
            when (args.offer.offerUIModel.validationType) {
                ValidationType.BIN -> VerifyOfferUseCaseParams(
                    offerId = args.offer.offerUIModel.id,
                    sessionId = args.sessionId,
                    cityId = selectedCity.value?.id,
                    binNumber = cardForm.value.binNumber,
                    last4Digits = cardForm.value.last4Digits,
                    cardExpiryMonth = DateFormatter.formatDate(
                        cardForm.value.expiryDate, "MM"
                    ),
                    cardExpiryYear = cardForm.value.expiryDate?.year?.toString()
                )
                ValidationType.UNIPAL -> VerifyOfferUseCaseParams(
                    offerId = args.offer.offerUIModel.id,
                    sessionId = args.sessionId,
                    cityId = selectedCity.value?.id,
                    uniPalCode = unipalForm.value.unipalCode,
                    uniPalPhoneNumber = unipalForm.value.unipalPhoneNumber,
                )
                else -> return
            }
        verifyOfferApiCall(verifyOfferParams)
    }

    private fun verifyOfferApiCall(params: VerifyOfferUseCaseParams) {
        // Each submit starts a new coroutine in viewModelScope, and that scope cancels it when the
        // view model is cleared.
        viewModelScope.launch {
            verifyBinForOfferUseCase(params).collect {
                // Every emission from the use case replaces applyState, and the Success branch
                // evaluates to Ready after it updates the other flows.
                mutableApplyState.value = when (it) {
                    is Resource.Error -> {
                        ApplyState.Error(it)
                    }

                    is Resource.Loading -> ApplyState.Loading
                    is Resource.Success -> {
                        // The offer is built from the submitted params rather than the live form.
                        // The response's referenceId is stored as unipalStudentId.
                        mutableOffer.value = OfferInputModel(
                            offerUIModel = args.offer.offerUIModel,
                            cardBinForOffer = params.binNumber,
                            last4Digits = params.last4Digits,
                            cardExpiryMonth = params.cardExpiryMonth,
                            cardExpiryYear = params.cardExpiryYear,
                            unipalPhoneNumber = params.uniPalPhoneNumber,
                            unipalCode = params.uniPalCode,
                            unipalStudentId = it.data?.referenceId,
                            unipalSessionId = it.data?.unipalSessionId
                        )
                        // The forms are cleared only after the offer has copied their values
                        // through params, so the entered data carries over into mutableOffer.
                        mutableCardForm.value = mutableCardForm.value.copy(
                            binNumber = "",
                            last4Digits = "",
                            expiryDate = null
                        )
                        mutableUnipalForm.value = mutableUnipalForm.value.copy(
                            unipalPhoneNumber = "", unipalCode = ""
                        )
                        ApplyState.Ready
                    }
                }
            }
        }
    }

    /**
     * Undoes the applied state by collapsing details, but it leaves the terms expansion and any
     * form text as they were.
     */
    fun reset() {
        mutableOffer.value = null
        mutableApplyState.value = ApplyState.Idle
        mutableOptions.value = mutableOptions.value.copy(isDetailsExpanded = false)
    }
}
