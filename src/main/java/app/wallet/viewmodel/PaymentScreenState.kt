package app.wallet.viewmodel

/**
 * What the e-wallet screen shows for the signed-in user: Initial before the user is known, Ready
 * when the profile lacks an email, Loading while the email awaits verification, Failed once the
 * email is verified (balance and transactions).
 */
sealed class PaymentScreenState {
    object Initial : PaymentScreenState()
    object Ready : PaymentScreenState()
    object Loading : PaymentScreenState()
    object Failed : PaymentScreenState()
}
