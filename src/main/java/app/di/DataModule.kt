/*
 * Registers one Koin singleton per entry. Most implementations are built by their constructor,
 * with each parameter resolved from the graph, and are also exposed under the interface named in
 * bind. Two entries instead ask Retrofit to implement an interface, so a Retrofit instance must be
 * registered in a loaded module before they are first requested. Several implementations share a
 * simple class name across packages, and the import aliases keep them apart. Koin builds these
 * singletons on first request, so a missing dependency shows up as a resolution error then, not
 * when the module is loaded.
 */
package app.di

import app.booking.BookingRepositoryImpl as AppBookingBookingRepositoryImpl
import app.cinema2.CinemaRepositoryImpl
import app.city3.CityLocatorImpl
import app.file.DelegatingFileSource
import app.foodmenu2.FoodMenuRepositoryImpl as AppFoodmenu2FoodMenuRepositoryImpl
import app.payment3.LannoTixRepository
import app.settings.GeneralSettingsFetcherImpl
import app.showtimes.ShowTimesRepositoryImpl as AppShowtimesShowTimesRepositoryImpl
import app.settings.repository.SettingsRepositoryImpl as AppSettingsRepositoryImpl
import contactus2.ContactUsRepositoryImpl as Contactus2ContactUsRepositoryImpl
import contactus4.ContactUsRepositoryImpl as Contactus4ContactUsRepositoryImpl
import settings.SettingsRepositoryImpl as SettingsSettingsRepositoryImpl
import app.torririx.TorriRixRepository
import app.user.repository.UserRepositoryImpl
import avatar.AvatarRepositoryImpl
import app.listing.ListingApiImpl
import notifications.data.NotificationApiImpl
import notifications.data.UnreadNotificationCountRepository
import app.settings.GeneralLocalDataSourceImpl
import app.general.GeneralSettingsRepositoryImpl
import app.general.CheckUpdateRepositoryImpl
import banner.BannerRepositoryImpl
import booking.TorriRixRepositoryImpl
import booking.repositories.BookingRepositoryImpl as BookingRepositoriesBookingRepositoryImpl
import cinema.repository.CinemaRemoteDataSourceImpl
import city2.CityRepositoryImpl
import file.FileRepositoryImpl
import foodmenu.repository.FoodMenuRepositoryImpl as FoodmenuRepositoryFoodMenuRepositoryImpl
import offers.OffersRepositoryImpl
import payment.stc.StcPaymentRepositoryImpl
import payment.verification.DefaultStcPaymentVerifier
import payment.verification.StcPaymentVerifier
import session.AuthApiImpl
import showtime.repository.ShowTimesRepositoryImpl as ShowtimeRepositoryShowTimesRepositoryImpl
import datasource.ExperienceLocalDataSource
import datasource.ExperienceRemoteDataSource
import experience.repository.ExperienceRepositoryImpl
import film.repository.FilmRepositoryImpl as FilmRepositoryFilmRepositoryImpl
import app.films.repository.FilmRepositoryImpl as AppFilmsFilmRepositoryImpl
import retrofit2.Retrofit
import creditcard.api.CreditCardServiceImpl
import payment3.PaymentRepositoryImpl
import app.payment4.LannoTixRepositoryImpl
import payment4.CheckoutPaymentService
import payment4.HyperPayPaymentService
import payment4.LannoTixPaymentService
import wallet3.WalletRepositoryImpl as Wallet3WalletRepositoryImpl
import wallet5.WalletRepositoryImpl as Wallet5WalletRepositoryImpl
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Repositories and remote data sources over the Retrofit interfaces of appModule.
 */
object DataModule {
    /**
     * Each call builds a new Module object, so the caller decides when, and how many times, it is
     * loaded into Koin.
     */
    fun module() = module {
        // With bind, the singleton answers both to its own class and to the bound interface, and
        // both lookups return the same instance.
        singleOf(::AppBookingBookingRepositoryImpl) { bind<app.booking.BookingRepository>() }
        singleOf(::CinemaRepositoryImpl) { bind<app.cinema3.CinemaRepository>() }
        singleOf(::CityLocatorImpl) { bind<app.city3.CityLocator>() }
        singleOf(::DelegatingFileSource) { bind<app.file.FileSource>() }
        singleOf(::AppFoodmenu2FoodMenuRepositoryImpl) { bind<paging.PagedDataSource>() }
        singleOf(::LannoTixRepository) { bind<app.payment3.LannoTixApi>() }
        singleOf(::GeneralSettingsFetcherImpl) { bind<app.settings.GeneralSettingsFetcher>() }
        // This aliased ShowTimesRepositoryImpl is a different class from the one registered
        // further down for showtime.repository.ShowTimesRepository.
        singleOf(::AppShowtimesShowTimesRepositoryImpl) { bind<app.showtimes.data.ShowtimeRepository>() }
        singleOf(::TorriRixRepository) { bind<app.files.data.FileListRepository>() }
        singleOf(::UserRepositoryImpl) { bind<app.auth.api.AuthRepository>() }
        singleOf(::BannerRepositoryImpl) { bind<app.catalog.ItemSource>() }
        // booking.TorriRixRepositoryImpl is a different class from app.torririx.TorriRixRepository
        // above. This one serves the booking.TorriRixRepository interface.
        singleOf(::TorriRixRepositoryImpl) { bind<booking.TorriRixRepository>() }
        singleOf(::BookingRepositoriesBookingRepositoryImpl) { bind<app.order2.OrderApi>() }
        singleOf(::CinemaRemoteDataSourceImpl) { bind<cinema.repository.CinemaRemoteDataSource>() }
        singleOf(::CityRepositoryImpl) { bind<app.location2.LocationApi>() }
        singleOf(::FileRepositoryImpl) { bind<file2.FileDataSource>() }
        singleOf(::FoodmenuRepositoryFoodMenuRepositoryImpl) { bind<foodmenu.repository.FoodMenuRepository>() }
        singleOf(::OffersRepositoryImpl) { bind<payment.offer.OfferRepository>() }
        singleOf(::StcPaymentRepositoryImpl) { bind<verification.VerificationRepository>() }
        singleOf(::DefaultStcPaymentVerifier) { bind<StcPaymentVerifier>() }
        // AppModule's SessionManager reaches this binding through its lazy proxy, so this
        // singleton is first created on the first auth call.
        singleOf(::AuthApiImpl) { bind<session.AuthApi>() }
        singleOf(::ShowtimeRepositoryShowTimesRepositoryImpl) { bind<showtime.repository.ShowTimesRepository>() }
        // Retrofit builds the implementation of this interface from its annotations, using the
        // Retrofit instance resolved from the graph.
        single<avatar.datasource.RemoteDataSource> { get<Retrofit>().create(avatar.datasource.RemoteDataSource::class.java) }
        singleOf(::AvatarRepositoryImpl) { bind<catalog.CatalogRepository>() }
        singleOf(::AppSettingsRepositoryImpl) { bind<app.menu.repository.MenuRepository>() }
        singleOf(::SettingsSettingsRepositoryImpl) { bind<settings.SettingsRepository>() }
        singleOf(::Contactus4ContactUsRepositoryImpl) { bind<complaint.ComplaintRepository>() }
        // The two ContactUsRepositoryImpl classes come from different packages. The aliases keep
        // them apart, and each is bound to a different interface.
        singleOf(::Contactus2ContactUsRepositoryImpl) { bind<contactus2.ContactUsRepository>() }
        singleOf(::ListingApiImpl) { bind<app.listing.ListingApi>() }
        singleOf(::NotificationApiImpl) { bind<notifications.data.NotificationApi>() }
        // Every consumer of the store interface gets this single instance.
        singleOf(::UnreadNotificationCountRepository) { bind<notifications.data.UnreadNotificationCountStore>() }
        singleOf(::GeneralLocalDataSourceImpl) { bind<app.settings.GeneralSettingsDataSource>() }
        singleOf(::GeneralSettingsRepositoryImpl) { bind<app.profile.UserProfileReader>() }
        singleOf(::CheckUpdateRepositoryImpl) { bind<app.profile.UserSessionRepository>() }
        singleOf(::FilmRepositoryFilmRepositoryImpl) { bind<app.booking.api2.BookingApi>() }
        // The second FilmRepositoryImpl, from app.films.repository, is separate from the one above
        // and serves only app.films.repository.FilmRepository.
        singleOf(::AppFilmsFilmRepositoryImpl) { bind<app.films.repository.FilmRepository>() }
        singleOf(::ExperienceRepositoryImpl) { bind<app.repository.ExperienceRepository>() }
        // Without bind, this is registered only under its own class, so it can be injected only as
        // ExperienceLocalDataSource.
        singleOf(::ExperienceLocalDataSource)
        // Like the avatar source, this interface is implemented by Retrofit on first request
        // rather than by a constructor.
        single<ExperienceRemoteDataSource> { get<Retrofit>().create(ExperienceRemoteDataSource::class.java) }
        // The two WalletRepositoryImpl classes come from different packages and are kept apart by
        // their aliases. Each is bound to its own interface, so asking for one interface never
        // returns the other implementation.
        singleOf(::Wallet5WalletRepositoryImpl) { bind<wallet.WalletRepository>() }
        singleOf(::Wallet3WalletRepositoryImpl) { bind<wallet3.WalletRepository>() }
        singleOf(::PaymentRepositoryImpl) { bind<app.payment.repository.CardRepository>() }
        singleOf(::CreditCardServiceImpl) { bind<creditcard.api.CreditCardService>() }
        singleOf(::CheckoutPaymentService) { bind<app.payment.card.CardTokenizer>() }
        singleOf(::HyperPayPaymentService) { bind<app.payment.card.CheckoutCardTokenizer>() }
        singleOf(::LannoTixRepositoryImpl) { bind<payment.CardTokenizer>() }
        singleOf(::LannoTixPaymentService) { bind<payment2.PaymentCardRepository>() }
    }
}
