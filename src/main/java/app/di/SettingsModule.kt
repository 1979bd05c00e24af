/*
 * Registers as Koin factories the use cases for dynamic pages, the contact form, OTP and e-mail or
 * phone verification, login, logout, profile updates and account deletion, push tokens, files,
 * cities and update information; each injection gets a new instance, built with constructor
 * arguments Koin resolves by type.
 */
package app.di

import app.city5.GetCitiesPageUseCase
import app.city5.GetCitiesUseCase
import app.profile.usecase.ObserveUpdateInfoUseCase
import app.common.AppCommonItemsUseCase
import app.common.AppCommonStateUseCase
import app.files.GetFileUseCase
import app.files.OpenFileUseCase
import app.items.GetItemsUseCase
import app.profile.usecase.GetUpdateTokenUseCase
import contactus.SubmitContactUsFormUseCase
import dynamicpage2.GetDynamicPageTypesUseCase
import dynamicpage2.GetDynamicPageUseCase
import dynamicpage2.GetItemsFlowUseCase
import dynamicpage2.GetPageListUseCase
import user.usecases.ActionFlowUseCase
import user.usecases.AddPushTokenUseCase
import user.usecases.ChangeEmailUseCase
import user.usecases.DeleteAccountUseCase
import user.usecases.FetchLanguageUseCase
import user.usecases.FetchUserUseCase
import user.usecases.GetCurrentUserUseCase
import user.usecases.GetCountUseCase
import user.usecases.GetPhoneStatusUseCase
import user.usecases.HasUserUseCase
import user.usecases.LoginOldUserUseCase
import user.usecases.LogoutUseCase
import user.usecases.ObserveCompleteProfileUseCase
import user.usecases.ObserveCurrentUserUseCase
import user.usecases.ObserveFlowUseCase
import user.usecases.ObserveProfileUseCase
import user.usecases.ObserveSessionUseCase
import user.usecases.ObserveUserStatusUseCase
import user.usecases.RepositoryHolderUseCase
import user.usecases.RequestOtpUseCase
import user.usecases.SendEmailVerificationCodeUseCase
import user.usecases.SendPhoneOtpUseCase
import user.usecases.UpdateProfileUseCase
import user.usecases.UserFlowUseCase
import user.usecases.UserQueryUseCase
import user.usecases.UserSessionUseCase
import user.usecases.VerifyChangeEmailOldUserUseCase
import user.usecases.VerifyEmailUseCase
import user.usecases.VerifyNewEmailUseCase
import user.usecases.VerifyNewPhoneNumberUseCase
import user.usecases.VerifyOtpUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Use cases of the session, the account and the settings.
 */
object SettingsModule {
    /**
     * As in the other use case modules, nothing here is created at load time; a missing
     * constructor dependency throws only when that use case is first injected.
     */
    fun module() = module {
        factoryOf(::GetDynamicPageTypesUseCase)
        factoryOf(::GetDynamicPageUseCase)
        factoryOf(::GetPageListUseCase)
        factoryOf(::GetItemsFlowUseCase)
        factoryOf(::SubmitContactUsFormUseCase)
        factoryOf(::GetUpdateTokenUseCase)
        // The OTP, e-mail and phone verification use cases are independent definitions, so a
        // screen injecting several of them gets one fresh object of each.
        factoryOf(::RequestOtpUseCase)
        factoryOf(::ChangeEmailUseCase)
        factoryOf(::ActionFlowUseCase)
        factoryOf(::RepositoryHolderUseCase)
        factoryOf(::VerifyNewPhoneNumberUseCase)
        factoryOf(::UserFlowUseCase)
        factoryOf(::ObserveSessionUseCase)
        factoryOf(::VerifyEmailUseCase)
        factoryOf(::VerifyNewEmailUseCase)
        factoryOf(::SendEmailVerificationCodeUseCase)
        // State kept inside one LogoutUseCase or UserSessionUseCase instance is not shared with
        // another injection; anything all screens must see has to live in what these classes
        // inject.
        factoryOf(::LogoutUseCase)
        factoryOf(::ObserveFlowUseCase)
        factoryOf(::VerifyChangeEmailOldUserUseCase)
        factoryOf(::FetchUserUseCase)
        factoryOf(::ObserveUserStatusUseCase)
        factoryOf(::UserQueryUseCase)
        factoryOf(::GetPhoneStatusUseCase)
        factoryOf(::ObserveProfileUseCase)
        factoryOf(::UserSessionUseCase)
        factoryOf(::SendPhoneOtpUseCase)
        factoryOf(::GetCurrentUserUseCase)
        factoryOf(::AddPushTokenUseCase)
        factoryOf(::VerifyOtpUseCase)
        factoryOf(::UpdateProfileUseCase)
        factoryOf(::DeleteAccountUseCase)
        factoryOf(::ObserveCompleteProfileUseCase)
        factoryOf(::LoginOldUserUseCase)
        factoryOf(::HasUserUseCase)
        factoryOf(::FetchLanguageUseCase)
        factoryOf(::ObserveCurrentUserUseCase)
        factoryOf(::AppCommonItemsUseCase)
        factoryOf(::AppCommonStateUseCase)
        factoryOf(::OpenFileUseCase)
        factoryOf(::GetFileUseCase)
        factoryOf(::GetItemsUseCase)
        factoryOf(::GetCitiesPageUseCase)
        factoryOf(::GetCitiesUseCase)
        // This is user.usecases.GetCountUseCase; the app.profile.usecase class of the same simple
        // name is registered in PlayerModule under an alias, and Koin keeps the two apart by full
        // class.
        factoryOf(::GetCountUseCase)
        // ObserveUpdateInfoUseCase and GetUpdateTokenUseCase come from app.profile.usecase, the
        // package whose other version use cases are registered in HomeModule and PlayerModule.
        factoryOf(::ObserveUpdateInfoUseCase)
    }
}
