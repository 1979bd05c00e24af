package app.di

import app.booking.BookingRepositoryImpl as AppBookingBookingRepositoryImpl
import app.cinema2.CinemaRepositoryImpl
import app.city3.CityLocatorImpl
import app.file.DelegatingFileSource
import app.general.GeneralSettingsRepositoryImpl
import app.settings.GeneralLocalDataSourceImpl
import app.foodmenu2.FoodMenuRepositoryImpl as AppFoodmenu2FoodMenuRepositoryImpl
import app.payment3.LannoTixRepository
import app.settings.GeneralSettingsFetcherImpl
import app.showtimes.ShowTimesRepositoryImpl as AppShowtimesShowTimesRepositoryImpl
import app.torririx.TorriRixRepository
import app.user.repository.UserRepositoryImpl
import banner.BannerRepositoryImpl
import booking.TorriRixRepositoryImpl
import booking.repositories.BookingRepositoryImpl as BookingRepositoriesBookingRepositoryImpl
import cinema.repository.CinemaRemoteDataSourceImpl
import city2.CityRepositoryImpl
import file.FileRepositoryImpl
import foodmenu.repository.FoodMenuRepositoryImpl as FoodmenuRepositoryFoodMenuRepositoryImpl
import offers.OffersRepositoryImpl
import payment.stc.StcPaymentRepositoryImpl
import session.AuthApiImpl
import showtime.repository.ShowTimesRepositoryImpl as ShowtimeRepositoryShowTimesRepositoryImpl
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Repositories and remote data sources over the Retrofit interfaces of appModule.
 */
object DataModule {
    fun module() = module {
        singleOf(::AppBookingBookingRepositoryImpl) { bind<app.booking.BookingRepository>() }
        singleOf(::CinemaRepositoryImpl) { bind<app.cinema3.CinemaRepository>() }
        singleOf(::CityLocatorImpl) { bind<app.city3.CityLocator>() }
        singleOf(::DelegatingFileSource) { bind<app.file.FileSource>() }
        singleOf(::AppFoodmenu2FoodMenuRepositoryImpl) { bind<paging.PagedDataSource>() }
        singleOf(::LannoTixRepository) { bind<app.payment3.LannoTixApi>() }
        singleOf(::GeneralSettingsFetcherImpl) { bind<app.settings.GeneralSettingsFetcher>() }
        singleOf(::GeneralSettingsRepositoryImpl) { bind<app.profile.UserProfileReader>() }
        singleOf(::GeneralLocalDataSourceImpl) { bind<app.settings.GeneralSettingsDataSource>() }
        singleOf(::AppShowtimesShowTimesRepositoryImpl) { bind<app.showtimes.data.ShowtimeRepository>() }
        singleOf(::TorriRixRepository) { bind<app.files.data.FileListRepository>() }
        singleOf(::UserRepositoryImpl) { bind<app.auth.api.AuthRepository>() }
        singleOf(::BannerRepositoryImpl) { bind<app.catalog.ItemSource>() }
        singleOf(::TorriRixRepositoryImpl) { bind<booking.TorriRixRepository>() }
        singleOf(::BookingRepositoriesBookingRepositoryImpl) { bind<app.order2.OrderApi>() }
        singleOf(::CinemaRemoteDataSourceImpl) { bind<cinema.repository.CinemaRemoteDataSource>() }
        singleOf(::CityRepositoryImpl) { bind<app.location2.LocationApi>() }
        singleOf(::FileRepositoryImpl) { bind<file2.FileDataSource>() }
        singleOf(::FoodmenuRepositoryFoodMenuRepositoryImpl) { bind<foodmenu.repository.FoodMenuRepository>() }
        singleOf(::OffersRepositoryImpl) { bind<payment.offer.OfferRepository>() }
        singleOf(::StcPaymentRepositoryImpl) { bind<verification.VerificationRepository>() }
        singleOf(::AuthApiImpl) { bind<session.AuthApi>() }
        singleOf(::ShowtimeRepositoryShowTimesRepositoryImpl) { bind<showtime.repository.ShowTimesRepository>() }
    }
}
