package app.di

import androidx.lifecycle.ViewModel
import app.payment.creditcard.PaymentSession
import app.payment2.TopUpViewModel
import app.verification.SendStcVerificationCodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.profile.usecase.GetLatestVersionUseCase
import user.usecases.GetTopUpConfigUseCase
import wallet.usecases.PayTopUpUseCase

class FeedViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * PaymentSession is resolved from scope like the use cases; its lifetime is set by that
     * definition, not here.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = TopUpViewModel(
            scope.get<PaymentSession>(),
            scope.get<PayTopUpUseCase>(),
            scope.get<GetLatestVersionUseCase>(),
            scope.get<GetTopUpConfigUseCase>(),
            scope.get<SendStcVerificationCodeUseCase>(),
        )
}
