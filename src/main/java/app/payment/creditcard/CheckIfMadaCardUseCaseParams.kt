package app.payment.creditcard

// Leading six and eight digits of the card number
data class CheckIfMadaCardUseCaseParams(
    val bh6: String,
    val bh8: String
)
