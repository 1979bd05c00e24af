/*
 * Carries sixteen string fields, all nullable, so any of them may be missing; being a data class,
 * it compares and copies by all of them.
 */
package payment5

data class LannoTixTokenizedCard(
    val responseCode: String?,
    val cardHolderName: String?,
    val cardNumber: String?,
    val binNumber: String?,
    val signature: String?,
    val merchantIdentifier: String?,
    val accessCode: String?,
    val expiryDate: String?,
    val language: String?,
    val serviceCommand: String?,
    val responseMessage: String?,
    val merchantReference: String?,
    val tokenName: String?,
    val returnUrl: String?,
    val currency: String?,
    val status: String?,
)
