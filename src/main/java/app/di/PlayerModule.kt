/*
 * Registers as Koin factories the use cases for vouchers, seats, food menu, orders and payment,
 * wallet top-ups and transactions, credit cards, phone verification and some profile and version
 * queries; each injection builds a new instance whose constructor arguments Koin fills by type.
 */
package app.di

import app.booking.torririx.SubmitTorriRixFormUseCase
import app.foodmenu.GetFoodMenuUseCase
import app.menu.usecase.CancelOrderUseCase
import app.menu.usecase.CheckOrderUseCase
import app.menu.usecase.ClearSessionUseCase
import app.menu.usecase.GetBookingListUseCase
import app.menu.usecase.GetMenuItemsUseCase
import app.menu.usecase.GetOrderDetailsUseCase
import app.menu.usecase.GetOrderStatusUseCase
import app.menu.usecase.GetOrdersUseCase
import app.menu.usecase.GetSeatPlanUseCase
import app.menu.usecase.InitializeOrderUseCase
import app.menu.usecase.PayGuestUserOrderUseCase
import app.menu.usecase.PayOrderUseCase
import app.menu.usecase.SetSeatsUseCase
import app.menu.usecase.ShareTicketUseCase
import app.order3.AddVoucherToOrderUseCase
import app.order3.CalculateVoucherUseCase
import app.order3.DeleteVoucherFromOrderUseCase
import app.order3.GetBookingsUseCase
import usecase.GetGeneralSettingUseCase
import offers.usecases.GetFilmDetailsUseCase
import app.film.usecase.GetOrderOtherFilmsUseCase
import app.profile.usecase.GetMinVersionUseCase
import app.profile.usecase.GetUpdateMessageUseCase
import app.order3.VerifyVoucherUseCase
import booking2.CheckCardForOfferUseCase
import booking2.GetOrderCalculationResultUseCase
import wallet.usecases.GetExpiredTransactionsUseCase
import wallet.usecases.GetTopUpDetailsUseCase
import wallet.usecases.GetWalletSummaryUseCase
import wallet.usecases.GetWalletTransactionsUseCase
import wallet.usecases.GetWalletsUseCase
import wallet.usecases.PayTopUpUseCase
import app.payment.creditcard.GetPaginatedCreditCardsUseCase
import app.payment.creditcard.DeleteCreditCardUseCase
import app.payment.creditcard.AddCreditCardUseCase
import app.payment.creditcard.GetCreditCardTokenForGuestUserUseCase
import app.payment.creditcard.EditCreditCardUseCase
import app.payment.creditcard.CheckIfMadaCardUseCase
import app.payment.creditcard.GetCreditCardsUseCase
import wallet.usecases.FetchWalletBalanceUseCase
import app.verification.SendStcVerificationCodeUseCase
import app.profile.usecase.GetSettingsUseCase as ProfileGetSettingsUseCase
import app.profile.usecase.GetCountUseCase as ProfileGetCountUseCase
import app.profile.usecase.GetLatestVersionUseCase as ProfileGetLatestVersionUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Use cases of booking, checkout, orders, wallet and cards.
 */
object PlayerModule {
    /**
     * Definitions are keyed by class and looked up at injection time, so the order of the lines
     * below is free and a use case here may depend on one defined in another loaded module.
     */
    fun module() = module {
        factoryOf(::CheckCardForOfferUseCase)
        factoryOf(::GetOrderCalculationResultUseCase)
        factoryOf(::SubmitTorriRixFormUseCase)
        // The voucher use cases come from app.order3, while the card check and order calculation
        // above come from booking2; VerifyVoucherUseCase is registered further down, which works
        // for the same reason.
        factoryOf(::CalculateVoucherUseCase)
        factoryOf(::DeleteVoucherFromOrderUseCase)
        factoryOf(::AddVoucherToOrderUseCase)
        factoryOf(::GetBookingsUseCase)
        factoryOf(::GetGeneralSettingUseCase)
        // GetFilmDetailsUseCase is imported from offers.usecases and GetOrderOtherFilmsUseCase
        // from app.film.usecase; an injection site importing a same-named class from another
        // package would ask Koin for a different key.
        factoryOf(::GetFilmDetailsUseCase)
        factoryOf(::GetOrderOtherFilmsUseCase)
        factoryOf(::GetMinVersionUseCase)
        factoryOf(::GetUpdateMessageUseCase)
        factoryOf(::VerifyVoucherUseCase)
        factoryOf(::GetMenuItemsUseCase)
        factoryOf(::CancelOrderUseCase)
        factoryOf(::GetOrdersUseCase)
        factoryOf(::CheckOrderUseCase)
        factoryOf(::PayOrderUseCase)
        factoryOf(::ClearSessionUseCase)
        factoryOf(::GetOrderStatusUseCase)
        factoryOf(::GetOrderDetailsUseCase)
        factoryOf(::PayGuestUserOrderUseCase)
        factoryOf(::ShareTicketUseCase)
        factoryOf(::SetSeatsUseCase)
        factoryOf(::GetSeatPlanUseCase)
        factoryOf(::GetBookingListUseCase)
        factoryOf(::InitializeOrderUseCase)
        factoryOf(::GetFoodMenuUseCase)
        // FetchWalletBalanceUseCase is registered here and FetchWalletDetailedBalanceUseCase in
        // HomeModule, so a consumer needing both depends on both modules being loaded.
        factoryOf(::GetWalletTransactionsUseCase)
        factoryOf(::GetWalletsUseCase)
        factoryOf(::GetWalletSummaryUseCase)
        factoryOf(::GetTopUpDetailsUseCase)
        factoryOf(::GetExpiredTransactionsUseCase)
        factoryOf(::PayTopUpUseCase)
        factoryOf(::GetPaginatedCreditCardsUseCase)
        factoryOf(::DeleteCreditCardUseCase)
        factoryOf(::AddCreditCardUseCase)
        factoryOf(::GetCreditCardTokenForGuestUserUseCase)
        factoryOf(::EditCreditCardUseCase)
        factoryOf(::CheckIfMadaCardUseCase)
        factoryOf(::GetCreditCardsUseCase)
        factoryOf(::FetchWalletBalanceUseCase)
        factoryOf(::SendStcVerificationCodeUseCase)
        // The Profile aliases rename only inside this file: Koin keys these by their real classes
        // in app.profile.usecase, so app.profile.usecase.GetCountUseCase here and
        // user.usecases.GetCountUseCase in SettingsModule are two distinct definitions.
        factoryOf(::ProfileGetSettingsUseCase)
        factoryOf(::ProfileGetCountUseCase)
        factoryOf(::ProfileGetLatestVersionUseCase)
    }
}
