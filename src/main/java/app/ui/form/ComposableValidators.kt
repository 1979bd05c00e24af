package app.ui.form

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resource.ResourceIds
import com.checkout.base.model.CardScheme

/**
 * This is composable because the default message comes from stringResource, which only works
 * during composition.
 */
@Composable
fun composableCVVValidator(
    errorMessage: String? = null,
    cardType: CardScheme
): CardValidator2.CvvValidator {
    return CardValidator2.CvvValidator(
        errorMessage = errorMessage ?: stringResource(ResourceIds.cvv_error_message)
        , cardType = cardType
    )
}

/**
 * A caller-supplied message always wins over the resource string.
 */
@Composable
fun composableCreditCardValidator(
    errorMessage: String? = null,
    cardType: CardScheme
): CardValidator2.CardNumberValidator {
    return CardValidator2.CardNumberValidator(
        errorMessage = errorMessage ?: stringResource(ResourceIds.card_number_error_message)
        , cardType = cardType
    )
}
