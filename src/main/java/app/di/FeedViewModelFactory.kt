/*
 * Builds a TopUpViewModel from five scope lookups covering saved credit cards, top-up payment,
 * latest version, a count and a verification-code sender. The invoke parameters play no part.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.payment.creditcard.GetCreditCardsUseCase
import app.payment2.TopUpViewModel
import app.verification.SendStcVerificationCodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.profile.usecase.GetLatestVersionUseCase
import app.profile.usecase.GetCountUseCase
import wallet.usecases.PayTopUpUseCase

/**
 * GetCountUseCase here is the app.profile.usecase type from the imports, so it resolves a
 * different definition than the factories that import user.usecases.GetCountUseCase.
 */
class FeedViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Every dependency is resolved from scope; the positional order matches TopUpViewModel's
     * constructor.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = TopUpViewModel(
            scope.get<GetCreditCardsUseCase>(),
            scope.get<PayTopUpUseCase>(),
            scope.get<GetLatestVersionUseCase>(),
            scope.get<GetCountUseCase>(),
            scope.get<SendStcVerificationCodeUseCase>(),
        )
}
