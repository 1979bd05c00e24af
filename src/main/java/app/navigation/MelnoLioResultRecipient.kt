package app.navigation

import app.destinations.MelnoLioScreenRouteDestination
import com.ramcosta.composedestinations.result.ResultRecipient
import melnolio.MelnoLioScreenResult

/**
 * Bundles the payment web screen result recipient into one passable value.
 */
data class MelnoLioResultRecipient(
    val recipient: ResultRecipient<MelnoLioScreenRouteDestination, MelnoLioScreenResult>,
)
