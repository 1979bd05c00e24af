package location

import android.content.Context

/**
 * Results arrive through callbacks; onLocation may receive null.
 */
interface LocationRequester {
    fun requestLocation(
        context: Context,
        onLocation: (String?) -> Unit,
        onFailureFindLocation: () -> Unit
    )
}
