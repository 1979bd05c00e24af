/*
 * Declares one Koin ViewModel definition per screen class, each keyed by that class. Classes whose
 * constructors Koin can fill by type use viewModelOf; the rest go through viewModelBy with a
 * factory object that receives the Koin scope and the parameters passed at injection and returns
 * the instance. Factory objects are created once, when the module is built, and reused for every
 * ViewModel they make, while the ViewModels themselves are created and retained per owner by
 * Koin's ViewModel support.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.cinemas.ui.CinemasViewModel
import app.experience_details.ExperienceDetailsViewModel
import app.experiences.ExperiencesViewModel
import app.finder.search.FinderSearchViewModel
import app.filmdetails.FilmDetailsViewModel
import app.gallery.GalleryImagesViewModel
import app.home.HomeViewModel
import app.galterio.GalteRioViewModel
import finder.FinderResultViewModel
import finder.FinderViewModel
import showtimes.ShowTimesViewModel
import app.personalinformation.PersonalInformationViewModel
import app.changeemail.RequestChangeEmailViewModel
import app.changeemail.newemail.NewEmailViewModel
import app.editprofile.EditProfileViewModel
import app.newphone.ChangePhoneNumberViewModel
import symevo.SymeVoViewModel
import changephone.RequestChangePhoneNumberViewModel
import presentation.changeemail.ConfirmNewEmailViewModel
import verifyemail.VerifyUserEmailViewModel
import myprofile.MyProfileViewModel
import app.selectcity.SelectCityViewModel
import app.settings.ui.SettingsViewModel
import presentation.deleteaccount.DeleteAccountViewModel
import cinema.details.CinemaDetailsViewModel
import components.films.DefaultFilmsListViewModel
import components.films.FilmsListViewModel
import app.booking.shareseats.DownloadImageViewModel
import app.booking2.BookingHistoryViewModel
import app.booking2.UpcomingBookingListViewModel
import cancelorder.CancelOrderViewModel
import melnolio.MelnoLioViewModel
import app.order4.OrderDetailsViewModel
import app.voucher.VoucherComponentViewModel
import dalrilio.SeatPlanState
import foodmenu.FoodMenuViewModel
import booking.selectseats.SelectSeatsViewModel
import dorralix.TorriRixViewModel
import app.booking4.BookingViewModel
import booking.anothermethod.AnotherPaymentMethodViewModel
import checkout.CheckoutViewModel
import app.voucher.ApplyMultiVoucherSheetViewModel
import app.booking.otp.StcPhoneNumberVerificationBookingViewModel
import presentation.voucherredemption.VoucherRedemptionViewModel
import app.sessionexpiration.SessionExpirationViewModel
import app.splash.SplashViewModel
import com.selmeto.presentation.MainViewModel
import dynamicpage.DynamicPageViewModel
import pdfview.PdfViewViewModel
import app.notificationcenter.NotificationCenterViewModel
import contactus5.ContactUsViewModel
import app.creditcards.MyCreditCardsViewModel
import app.offerdetails.OfferDetailsViewModel
import app.offers.films.OfferFilmsViewModel
import app.offers3.OffersViewModel
import app.stc.verification.StcPhoneNumberVerificationViewModel
import app.velvelix.CreditCardBottomSheetViewModel
import app.wallet.viewmodel.MyWalletViewModel
import io.FilmOffersViewModel
import sytavo.SytaVoViewModel
import mywallet.expirydetails.ExpiryDetailsViewModel
import app.learnmore.LearnMoreViewModel
import app.payment2.TopUpViewModel
import app.wallet.transactionsfilter.NotesPresenter
import apply.offer.ApplyOfferViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import app.ui.LoginViewModel
import app.main.MainScreenViewModel
import onboarding.OnBoardingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Every screen's ViewModel, built by its factory class.
 */
object ViewModelModules {
    /**
     * viewModelModule is a val, so the module and every factory object passed below are built
     * once, when ViewModelModules is first accessed, not each time a screen opens.
     */
    val viewModelModule = module {
        // The type argument, not the factory, decides which class this definition is registered
        // under; the factory must return an instance of that class, otherwise the cast in
        // viewModelBy throws when the ViewModel is first requested.
        viewModelBy<GalleryImagesViewModel>(NoDependencyViewModelFactory())
        viewModelBy<OnBoardingViewModel>(OrderViewModelFactory2())
        viewModelBy<MainViewModel>(AccountViewModelFactory2())
        // viewModelOf fills every constructor parameter with get(), so these constructors may only
        // take types that have a Koin definition in some loaded module; any other parameter fails
        // at creation time.
        viewModelOf(::SessionExpirationViewModel)
        viewModelOf(::SplashViewModel)
        viewModelOf(::LoginViewModel)
        viewModelOf(::MainScreenViewModel)
        viewModelOf(::DynamicPageViewModel)
        viewModelBy<PdfViewViewModel>(ReviewViewModelFactory2())
        viewModelBy<NotificationCenterViewModel>(NotificationCenterViewModelFactory())
        viewModelBy<ContactUsViewModel>(ShopViewModelFactory())
        // Fully qualified type arguments register exactly like imported ones; Koin keys each
        // definition by the class itself.
        viewModelBy<auth.login.OldUserLoginViewModel>(OldUserLoginViewModelFactory())
        viewModelBy<oldusers.changeemail.ChangeEmailViewModel>(TeamViewModelFactory())
        viewModelBy<viewmodel.OldUserVerifyEmailViewModel>(CartViewModelFactory2())
        viewModelBy<completeprofile.CompleteProfileViewModel>(WalletViewModelFactory2())
        viewModelBy<app.verifyemail.VerifyEmailCompleteProfileViewModel>(LibraryViewModelFactory())
        viewModelBy<SettingsViewModel>(DownloadViewModelFactory())
        viewModelBy<SelectCityViewModel>(ProfileViewModelFactory2())
        viewModelBy<PersonalInformationViewModel>(OneDependencyViewModelFactory())
        viewModelOf(::DeleteAccountViewModel)
        viewModelBy<EditProfileViewModel>(FiveDependencyViewModelFactoryC())
        viewModelBy<RequestChangeEmailViewModel>(TwoDependencyViewModelFactoryD())
        viewModelOf(::NewEmailViewModel)
        viewModelOf(::ChangePhoneNumberViewModel)
        viewModelOf(::SymeVoViewModel)
        viewModelOf(::RequestChangePhoneNumberViewModel)
        viewModelOf(::ConfirmNewEmailViewModel)
        viewModelBy<VerifyUserEmailViewModel>(VerifyUserEmailViewModelFactory())
        viewModelBy<MyProfileViewModel>(MyProfileViewModelFactory())
        viewModelBy<CinemasViewModel>(CinemasViewModelFactory())
        viewModelBy<CinemaDetailsViewModel>(CinemaDetailsViewModelFactory())
        viewModelBy<ExperienceDetailsViewModel>(TwoDependencyViewModelFactoryC())
        viewModelBy<DefaultFilmsListViewModel>(DefaultFilmsListViewModelFactory())
        viewModelBy<FilmsListViewModel>(FilmsListViewModelFactory())
        viewModelBy<GalteRioViewModel>(GalteRioViewModelFactory())
        viewModelBy<ShowTimesViewModel>(ShowTimesViewModelFactory())
        viewModelBy<FinderSearchViewModel>(FinderSearchViewModelFactory())
        viewModelBy<FinderResultViewModel>(PlayerViewModelFactory())
        viewModelBy<ExperiencesViewModel>(FourDependencyViewModelFactory())
        // FinderViewModel is built from its constructor while FinderResultViewModel and
        // FinderSearchViewModel go through factories; switching a class between the two styles
        // needs no change where it is injected.
        viewModelOf(::FinderViewModel)
        viewModelBy<FilmDetailsViewModel>(StoreViewModelFactory())
        viewModelBy<HomeViewModel>(ElevenDependencyViewModelFactory())
        viewModelBy<MyCreditCardsViewModel>(SubscriptionViewModelFactory())
        viewModelBy<OfferDetailsViewModel>(OfferDetailsViewModelFactory())
        viewModelBy<OfferFilmsViewModel>(OfferFilmsViewModelFactory())
        viewModelBy<OffersViewModel>(OffersViewModelFactory())
        viewModelBy<StcPhoneNumberVerificationViewModel>(StcPhoneNumberVerificationViewModelFactory())
        viewModelBy<CreditCardBottomSheetViewModel>(FiveDependencyViewModelFactoryB())
        viewModelBy<MyWalletViewModel>(SearchViewModelFactory2())
        viewModelBy<FilmOffersViewModel>(TwoDependencyViewModelFactory())
        viewModelBy<SytaVoViewModel>(TwoDependencyViewModelFactoryB())
        viewModelBy<ExpiryDetailsViewModel>(ExpiryDetailsViewModelFactory())
        viewModelBy<LearnMoreViewModel>(LearnMoreViewModelFactory())
        viewModelBy<TopUpViewModel>(FeedViewModelFactory())
        // viewModelBy requires its type argument to be a ViewModel, so NotesPresenter is one and
        // is created and retained per owner like the rest.
        viewModelBy<NotesPresenter>(NotesViewModelFactory())
        viewModelBy<ApplyOfferViewModel>(ThreeDependencyViewModelFactory())
        viewModelBy<UpcomingBookingListViewModel>(HistoryViewModelFactory())
        viewModelBy<BookingHistoryViewModel>(FavoritesViewModelFactory())
        viewModelBy<VoucherRedemptionViewModel>(CheckoutViewModelFactory())
        viewModelBy<CancelOrderViewModel>(CancelOrderViewModelFactory())
        viewModelOf(::DownloadImageViewModel)
        viewModelOf(::MelnoLioViewModel)
        viewModelBy<VoucherComponentViewModel>(ThreeDependencyViewModelFactoryB())
        viewModelBy<FoodMenuViewModel>(TwoDependencyViewModelFactoryF())
        viewModelOf(::OrderDetailsViewModel)
        // viewModelOf likewise accepts only ViewModel subclasses, so SeatPlanState is injected and
        // scoped as a ViewModel despite its name.
        viewModelOf(::SeatPlanState)
        viewModelBy<SelectSeatsViewModel>(FiveDependencyViewModelFactory())
        viewModelBy<TorriRixViewModel>(TorriRixViewModelFactory())
        viewModelBy<BookingViewModel>(OneDependencyViewModelFactoryB())
        viewModelBy<AnotherPaymentMethodViewModel>(AnotherPaymentMethodViewModelFactory())
        viewModelOf(::CheckoutViewModel)
        viewModelBy<ApplyMultiVoucherSheetViewModel>(TwoDependencyViewModelFactoryE())
        viewModelBy<StcPhoneNumberVerificationBookingViewModel>(StcPhoneNumberVerificationBookingViewModelFactory())
    }

    /**
     * Inline and reified so T reaches viewModel<T> as a real class; the factory is noinline
     * because it is stored inside the definition lambda and called later, once per ViewModel
     * creation.
     */
    private inline fun <reified T : ViewModel> Module.viewModelBy(noinline factory: (Scope, ParametersHolder) -> ViewModel) {
        // this is the Koin Scope the definition runs in, and params carries what the injection
        // site passed, empty when nothing was; because T is reified the cast is checked, so a
        // factory returning another ViewModel type throws ClassCastException the first time that
        // ViewModel is requested.
        viewModel<T> { params -> factory(this, params) as T }
    }
}
