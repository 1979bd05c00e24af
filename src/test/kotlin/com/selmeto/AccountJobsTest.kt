/*
 * Runs account jobs end to end through the app's view models against the backend that JobTest
 * holds. The jobs cover signing in to an old account with an e-mail code, completing and editing
 * the profile, deleting the account, and changing the phone number and e-mail. Each test takes a
 * view model from get, triggers one action inside firstEvent and checks the event it yields. It
 * then reads the backend's user records to confirm the server changed. No code is typed by hand:
 * each one is read back with codeSentTo after the action that sends it. The companion counter made
 * feeds every generated phone number and address, so accounts never collide within a run.
 */
package com.selmeto

import app.auth.api.AuthRepository
import app.changeemail.RequestChangeEmailEffect
import app.changeemail.RequestChangeEmailScreenState
import app.changeemail.RequestChangeEmailViewModel
import app.changeemail.newemail.NewEmailViewModel
import app.editprofile.EditProfileViewModel
import app.newphone.ChangePhoneNumberViewModel
import app.pagination.Resource
import app.personalinformation.PersonalInformationViewModel
import app.user.model.Gender
import app.user.model.User
import app.verifyemail.VerifyEmailCompleteProfileViewModel
import app.verifyemail.VerifyEmailCompleteProfileViewModelArgs
import auth.login.OldUserLoginViewModel
import changephone.ChangePhoneNumberEvent
import changephone.RequestChangePhoneNumberState
import changephone.RequestChangePhoneNumberViewModel
import com.selmeto.commonui.core.utils.LoadResult
import completeprofile.CompleteProfileViewModel
import completeprofile.CompleteProfileViewModelArgs
import completeprofile.OnboardingEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import myprofile.MyProfileViewModel
import oldusers.changeemail.ChangeEmailViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.time.LocalDate
import presentation.changeemail.ConfirmEmailEvent
import presentation.changeemail.ConfirmNewEmailViewModel
import presentation.deleteaccount.DeleteAccountEvent
import presentation.deleteaccount.DeleteAccountViewModel
import symevo.ConfirmPhoneEvent
import symevo.ConfirmPhoneState
import symevo.SymeVoViewModel
import symevo.SymeVoViewModelArgs
import user.usecases.RequestOtpParams
import user.usecases.RequestOtpUseCase
import user.usecases.VerifyOtpUseCase
import user.usecases.VerifyOtpUseCaseParams
import verifyemail.VerifyEmailEvent
import verifyemail.VerifyUserEmailScreenState
import verifyemail.VerifyUserEmailViewModel
import viewmodel.OldUserVerifyEmailEvent
import viewmodel.OldUserVerifyEmailScreenState
import viewmodel.OldUserVerifyEmailViewModel

/** Jobs B3-B5, B7, C1-C6 (B3 from the start and B7's dialog run in ScreenJobsTest): sign-in of old accounts, the profile, and changes of phone and e-mail. */
class AccountJobsTest : JobTest() {

    /**
     * The old account first logs in with its token, and the expected result is Idle. It then
     * verifies with the code the backend sent to its e-mail. Afterwards the server marks the user
     * verified and the app holds that same token.
     */
    @Test
    fun anOldUserSignsInWithTheCodeSentToTheirEmail() {
        val email = fresh("old")
        val token = oldUserToken(email)
        val login = get<OldUserLoginViewModel>().apply { username = email }
        assertEquals(LoadResult.Idle, firstEvent(login.screenEvents) { login.loginOldUser(token) })
        val verify = get<OldUserVerifyEmailViewModel>()
        val next = firstEvent(verify.screenEvents) { verify.verifyOldUserEmail(email, backend.codeSentTo(email)!!, token) }
        assertEquals(email, (next as OldUserVerifyEmailEvent.NavigateToNextScreenEvent).user?.email)
        // allUsers().last() is the account that oldUserToken just created, because nothing else
        // creates a user in between.
        assertTrue(backend.auth.allUsers().last().isVerified)
        assertEquals(token, get<AuthRepository>().getAccessToken())
    }

    /**
     * Here the old account proves a new address instead of its stored one. changeEmail sends a
     * code to newEmail, and verifying that code must move the server record to the new address.
     */
    @Test
    fun anOldUserCanProveANewEmailInstead() {
        val newEmail = fresh("changed")
        val token = oldUserToken(fresh("old"))
        val change = get<ChangeEmailViewModel>().apply { email = newEmail }
        assertEquals(LoadResult.Idle, firstEvent(change.screenEvents) { change.changeEmail(token) })
        val verify = get<OldUserVerifyEmailViewModel>()
        val next = firstEvent(verify.screenEvents) { verify.verifyNewEmailCode(newEmail, backend.codeSentTo(newEmail)!!, token) }
        assertTrue(next.toString(), next is OldUserVerifyEmailEvent.NavigateToNextScreenEvent)
        assertEquals(newEmail, backend.auth.allUsers().last().email)
    }

    @Test
    fun completingTheProfileSendsACodeToTheEnteredEmail() {
        signIn()
        val viewModel = get<CompleteProfileViewModel>(CompleteProfileViewModelArgs(null))
        // The block yields null while displayName is empty, so the fields are filled only after
        // the profile has loaded.
        await { viewModel.displayName.value.ifEmpty { null } }
        viewModel.apply { firstName = "Sara"; lastName = "Ali"; email = fresh("sara") }
        val next = firstEvent(viewModel.screenEvents) { viewModel.checkEmail() }
        // A valid, unused address leads to the e-mail verification screen, and the backend must
        // hold a code for it.
        assertEquals(OnboardingEvent.ScreenDestination.VERIFY_EMAIL_SCREEN, (next as OnboardingEvent.NavigateToNextScreenEvent).nextScreen)
        assertTrue(backend.codeSentTo(viewModel.email) != null)
    }

    /**
     * resendOtpCode sends a code to the address in the passed user. The test waits until the
     * backend has it, verifies it, and then expects the server to hold the names and the address
     * with the account verified.
     */
    @Test
    fun theEmailCodeCompletesTheNewProfile() {
        signIn()
        val email = fresh("new")
        // Starts from the user the app stored at sign-in and changes only the names and the
        // e-mail.
        val user = localUser().copy(firstName = "Sara", lastName = "Ali", email = email)
        val viewModel = get<VerifyEmailCompleteProfileViewModel>(VerifyEmailCompleteProfileViewModelArgs(user, null))
        viewModel.resendOtpCode()
        val code = await { backend.codeSentTo(email) }
        assertEquals(LoadResult.Idle, firstEvent(viewModel.verifyResult) { viewModel.verifyOtpCode(code) })
        val saved = backend.auth.allUsers().last()
        assertEquals("Sara" to email, saved.firstName to saved.email)
        assertTrue(saved.isVerified)
    }

    /**
     * onPrimaryButtonClick, with no code entered, still saves the new address on the server, but
     * isVerified stays false.
     */
    @Test
    fun skippingTheEmailCodeSavesTheProfileUnverified() {
        signIn()
        val email = fresh("later")
        val user = localUser().copy(firstName = "Sara", lastName = "Ali", email = email)
        val viewModel = get<VerifyEmailCompleteProfileViewModel>(VerifyEmailCompleteProfileViewModelArgs(user, null))
        assertEquals(LoadResult.Idle, firstEvent(viewModel.verifyResult) { viewModel.onPrimaryButtonClick() })
        val saved = backend.auth.allUsers().last()
        assertEquals(email, saved.email)
        assertFalse(saved.isVerified)
    }

    @Test
    fun aChosenPhotoIsUploadedAndKeptWithTheProfile() {
        signIn()
        val viewModel = get<CompleteProfileViewModel>(CompleteProfileViewModelArgs(null))
        await { viewModel.displayName.value.ifEmpty { null } }
        viewModel.email = fresh("photo")
        // A small file in the app's cache becomes the chosen avatar before checkEmail runs. The
        // avatarUrl left behind is passed on to the verify screen.
        viewModel.avatarFile.value = File(context.cacheDir, "me.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71)) }
        firstEvent(viewModel.screenEvents) { viewModel.checkEmail() }
        val user = localUser().copy(firstName = "Sara", lastName = "Ali", email = viewModel.email)
        val verify = get<VerifyEmailCompleteProfileViewModel>(VerifyEmailCompleteProfileViewModelArgs(user, viewModel.avatarUrl))
        firstEvent(verify.verifyResult) { verify.verifyOtpCode(backend.codeSentTo(viewModel.email)!!) }
        val photo = backend.auth.allUsers().last().photoUrl
        // The photo URL the server saved must equal the URL the first screen produced, and the
        // failure message shows the saved value.
        assertTrue(photo, photo != null && photo == viewModel.avatarUrl)
    }

    @Test
    fun deletingTheAccountRemovesItAndSignsOut() {
        signIn()
        pushReady()
        val id = backend.auth.allUsers().last().id
        val viewModel = get<DeleteAccountViewModel>()
        assertEquals(DeleteAccountEvent.Completed, firstEvent(viewModel.screenEvents) { viewModel.deleteAccount() })
        // After deletion the backend no longer finds the account id, and the app keeps no access
        // token.
        assertNull(backend.auth.user(id))
        assertNull(get<AuthRepository>().getAccessToken())
    }

    @Test
    fun myProfileShowsTheUserAndTheirWalletBalance() {
        signIn()
        val user = backend.auth.allUsers().last()
        // Puts 40.0 into the user's E_WALLET on the backend before the profile screen is created.
        backend.money.credit(user, "E_WALLET", "TOP_UP", 40.0, 30)
        val viewModel = get<MyProfileViewModel>()
        viewModel.updateWalletBalance()
        // The block yields the balance only once it is above zero, so a zero read before the
        // refresh arrives is skipped. The delta 0.001 absorbs double rounding.
        assertEquals(40.0, await { viewModel.walletBalance.value?.eWalletBalance?.takeIf { it > 0 } }, 0.001)
        assertEquals(user.phoneNumber, await { viewModel.userState.value }.phoneNumber)
    }

    @Test
    fun editingTheProfileSavesTheNamesOnTheServer() {
        signIn()
        val viewModel = get<EditProfileViewModel>()
        await { viewModel.profile.value }
        viewModel.name = "Omar"
        viewModel.email = "Saleh"
        viewModel.birthDate.value = LocalDate.of(1990, 5, 17)
        viewModel.gender.value = Gender.Female
        viewModel.saveProfile()
        val saved = backend.auth.allUsers().last()
        // saved is the backend's live record, and saveProfile finishes asynchronously. This block
        // yields a value once the record's lastName reads Saleh, and only then are the other
        // fields compared.
        await { saved.lastName?.takeIf { it == "Saleh" } }
        // The server keeps dateOfBirth as a date-time, so only its date part is compared, and the
        // gender as the text Female.
        assertEquals(listOf("Omar", LocalDate.of(1990, 5, 17), "Female"), listOf(saved.firstName, saved.dateOfBirth?.toLocalDate(), saved.gender))
    }

    @Test
    fun personalInformationShowsTheSignedInUser() {
        signIn()
        val viewModel = get<PersonalInformationViewModel>()
        assertEquals(backend.auth.allUsers().last().phoneNumber, await { viewModel.userState.value }.phoneNumber)
    }

    /**
     * The change takes three view models. A code to the current number passes the request step,
     * the new number is submitted, and a code sent to the new number confirms it.
     */
    @Test
    fun thePhoneNumberIsChangedAfterBothCodes() {
        signIn()
        val user = backend.auth.allUsers().last()
        val request = get<RequestChangePhoneNumberViewModel>()
        // The code for the current number is read only after the request screen has reached
        // VerifiedState.
        await { request.state.value as? RequestChangePhoneNumberState.VerifiedState }
        val currentCode = backend.codeSentTo(user.phoneNumber)!!
        // The code sent to the current phone goes into the view model's phoneNumber field before
        // verifyChangePhoneNumber runs.
        request.phoneNumber = currentCode
        assertEquals(ChangePhoneNumberEvent.NavigateEvent, firstEvent(request.screenEvents) { request.verifyChangePhoneNumber() })
        // Each call makes a new number. For example, made at 6 becomes 7 and gives +966522200007.
        val newPhone = "+9665222%05d".format(++made)
        val change = get<ChangePhoneNumberViewModel>().apply { countryCode = currentCode; phoneNumber.value = newPhone }
        assertEquals(LoadResult.Idle, firstEvent(change.screenEvents) { change.changePhoneNumber() })
        val confirm = get<SymeVoViewModel>(SymeVoViewModelArgs(newPhone, currentCode))
        // the confirm screen asks for a code itself when it opens; the user types the code after that answer
        await { confirm.countdown.value.takeIf { it > 0 } ?: confirm.state.value as? ConfirmPhoneState.ErrorResendingNewPhoneNumberCode<*> }
        confirm.otpCode = backend.codeSentTo(newPhone)!!
        assertEquals(ConfirmPhoneEvent.SuccessEvent, firstEvent(confirm.screenEvents) { confirm.verifyNewPhoneNumberCode() })
        // user is the backend's live record fetched before the change, so its phoneNumber shows
        // the new value without a second lookup.
        assertEquals(newPhone, user.phoneNumber)
    }

    /**
     * This runs in two steps. A code sent to the current phone passes the request screen, and a
     * code sent to the new address confirms the move. The phone code is carried through the later
     * screens as well.
     */
    @Test
    fun theEmailIsChangedAfterThePhoneCodeAndTheNewAddressCode() {
        signIn()
        val user = backend.auth.allUsers().last()
        val request = get<RequestChangeEmailViewModel>()
        await { request.uiStateFlow.value as? RequestChangeEmailScreenState.Submitting }
        val phoneCode = backend.codeSentTo(user.phoneNumber)!!
        // The code sent to the current phone goes into the view model's email field before
        // verifyChangeEmail runs.
        request.email = phoneCode
        assertEquals(RequestChangeEmailEffect.NavigateToNext, firstEvent(request.screenEvents) { request.verifyChangeEmail() })
        val newEmail = fresh("moved")
        val enter = get<NewEmailViewModel>().apply { this.newEmail = newEmail; confirmationEmail = phoneCode }
        assertEquals(LoadResult.Idle, firstEvent(enter.screenEvents) { enter.changeEmail() })
        val confirm = get<ConfirmNewEmailViewModel>().apply { email = newEmail; code = phoneCode }
        // currentEmail receives the code that went to the new address, while code keeps the phone
        // code.
        confirm.currentEmail = backend.codeSentTo(newEmail)!!
        assertEquals(ConfirmEmailEvent.SuccessEvent, firstEvent(confirm.screenEvents) { confirm.verifyNewEmailCode() })
        // The live backend record now holds the new address.
        assertEquals(newEmail, user.email)
    }

    @Test
    fun theUserVerifiesTheEmailOnTheirAccount() {
        signIn()
        // The address is written straight onto the backend record so that resendOtpCode has
        // somewhere to send the code. Verifying that code then sets isVerified on the same record.
        val user = backend.auth.allUsers().last().apply { email = fresh("me") }
        val viewModel = get<VerifyUserEmailViewModel>()
        assertEquals(VerifyEmailEvent.ResendRequested, firstEvent(viewModel.screenEvents) { viewModel.resendOtpCode() })
        val code = backend.codeSentTo(user.email!!)!!
        assertEquals(VerifyEmailEvent.EmailSent, firstEvent(viewModel.screenEvents) { viewModel.verifyUserEmail(code) })
        assertTrue(user.isVerified)
    }

    // --- rules and error paths ---

    @Test
    fun aWrongEmailCodeIsShownAsAValidationError() {
        val email = fresh("old")
        val token = oldUserToken(email)
        val login = get<OldUserLoginViewModel>().apply { username = email }
        firstEvent(login.screenEvents) { login.loginOldUser(token) }
        // The wrong code is chosen so that it can never equal the code actually sent.
        val wrong = if (backend.codeSentTo(email) == "0000") "1111" else "0000"
        val verify = get<OldUserVerifyEmailViewModel>()
        assertTrue(firstEvent(verify.screenEvents) { verify.verifyOldUserEmail(email, wrong, token) } is OldUserVerifyEmailEvent.ShowErrorEvent)
        // The failure shows up twice: as a ShowErrorEvent and as the EmailCodeValidationError
        // screen state. The account also stays unverified.
        assertTrue(verify.uiState.value is OldUserVerifyEmailScreenState.EmailCodeValidationError<*>)
        assertFalse(backend.auth.allUsers().last().isVerified)
    }

    @Test
    fun anEmailOfAnotherVerifiedAccountIsRefused() {
        val taken = fresh("taken")
        // Another account already owns this address, verified, before the signed-in user enters
        // it.
        backend.auth.createUser("+9665333%05d".format(++made)).apply { email = taken; isVerified = true }
        signIn()
        val viewModel = get<CompleteProfileViewModel>(CompleteProfileViewModelArgs(null))
        await { viewModel.displayName.value.ifEmpty { null } }
        viewModel.email = taken
        assertTrue(firstEvent(viewModel.screenEvents) { viewModel.checkEmail() } is OnboardingEvent.ErrorEvent)
        // The refusal happens before any code goes out, so the backend holds none for the taken
        // address.
        assertNull(backend.codeSentTo(taken))
    }

    @Test
    fun aResendWithinTheCountdownIsShownAsAResendError() {
        signIn()
        backend.auth.allUsers().last().email = fresh("me")
        val viewModel = get<VerifyUserEmailViewModel>()
        // The first resend is accepted. The second one comes right after it, within the countdown,
        // and must end in ErrorOccurred and the resend error state.
        firstEvent(viewModel.screenEvents) { viewModel.resendOtpCode() }
        assertTrue(firstEvent(viewModel.screenEvents) { viewModel.resendOtpCode() } is VerifyEmailEvent.ErrorOccurred)
        assertTrue(viewModel.resendStateFlow.value is VerifyUserEmailScreenState.ErrorResendingEmailCode<*>)
    }

    /** A fresh e-mail address. */
    private fun fresh(name: String) = "$name.${++made}@example.com"

    /** Creates an account from before e-mail sign-in and passes its OTP step; gives the token the app holds for it. */
    private fun oldUserToken(email: String): String {
        // A number that no other test uses. For example, made at 2 becomes 3 and gives
        // +966511100003.
        val phone = "+9665111%05d".format(++made)
        // The account is created directly on the backend with oldUser set and its e-mail and names
        // already in place.
        backend.auth.createUser(phone).apply { this.email = email; firstName = "Huda"; lastName = "Omar"; oldUser = true }
        // finished runs each use case to its end. The OTP request has to come first, because the
        // verify step needs the code it makes the backend send.
        finished { get<RequestOtpUseCase>()(RequestOtpParams(phone)) }
        val result = finished { get<VerifyOtpUseCase>()(VerifyOtpUseCaseParams(phone, backend.codeSentTo(phone)!!)) }
        // The token is taken from the verify step's Success, and any other result fails the cast.
        return (result as Resource.Success).data!!.token
    }

    /** The signed-in user as the app keeps it. */
    private fun localUser(): User = runBlocking { get<AuthRepository>().getUserSettings().first { it != null }!! }

    /**
     * made lives in the companion, so it is not reset when JUnit creates a new instance for each
     * test. Every ++made in a run therefore yields a number not used before.
     */
    companion object {
        private var made = 0
    }
}
