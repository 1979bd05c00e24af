package mapper

import app.lannotix.LannoTixTokenizeCardResponse
import payment5.LannoTixTokenizedCard

/**
 * Every field is copied unchanged except binNumber. For example, "4000**1234" gives "4000",
 * and a null cardNumber gives null.
 */
fun LannoTixTokenizeCardResponse.toPaymentCard() = LannoTixTokenizedCard(
    responseCode = responseCode,
    cardHolderName = cardHolderName,
    cardNumber = cardNumber,
    // Part of the card number before the first '*', or the whole number if it has none
    binNumber = cardNumber?.takeWhile { it != '*' },
    signature = signature,
    merchantIdentifier = merchantIdentifier,
    accessCode = accessCode,
    expiryDate = expiryDate,
    language = language,
    serviceCommand = serviceCommand,
    responseMessage = responseMessage,
    merchantReference = merchantReference,
    tokenName = tokenName,
    returnUrl = returnUrl,
    currency = currency,
    status = status
)
