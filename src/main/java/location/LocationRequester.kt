package location

import android.content.Context

/**
 * The reCAPTCHA check: results arrive through callbacks; onSuccess receives the token, which may be null.
 */
interface LocationRequester {
    fun requestLocation(
        context: Context,
        onSuccess: (String?) -> Unit,
        onFailure: () -> Unit
    )
}
