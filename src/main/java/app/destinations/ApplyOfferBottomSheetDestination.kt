/*
 * Navigation destination for the bottom sheet that applies an offer. invoke writes the offer, an
 * optional session id and the applied flag into a route string. argsFrom reads them back from the
 * bundle under the names listed in arguments. The route template, arguments, argsFrom and invoke
 * must all use the same three names and the same path and query layout, or a round trip loses
 * values. The sheet reports its outcome to the opener through a result back navigator typed
 * ApplyOfferResult.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.commonui.models.OfferInputModel
import app.nav.args.offerInputModelNavType
import apply.offer.ApplyOfferBottomSheetScreenRoute
import apply.offer.ApplyOfferResult
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object ApplyOfferBottomSheetDestination : TypedDestination<ApplyOfferBottomSheetDestination.NavArgs> {
    override val baseRoute: String = "apply_offer_bottom_sheet_screen_route"

    /**
     * The offer is a path segment and so mandatory; sessionId and isApplied are query parameters
     * with the same defaults as the screen.
     */
    override val route: String = "$baseRoute/{offerInputModel}?sessionId={sessionId}&isApplied={isApplied}"

    /**
     * Opens as a bottom sheet over the screen that applies the offer.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Each name here must match a placeholder in the route and a key read in argsFrom. The getter
     * builds a new list each time it is read.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("offerInputModel") {
                type = offerInputModelNavType
            },
            navArgument("sessionId") {
                type = DestinationsIntNavType
                // Because sessionId is nullable with a null default, a route can leave sessionId
                // out and the screen still gets null.
                nullable = true
                defaultValue = null
            },
            navArgument("isApplied") {
                type = DestinationsBooleanNavType
                // With this default, a missing isApplied becomes false. The throw in argsFrom is
                // reached only when the bundle still lacks the key.
                defaultValue = false
            }
        )

    /**
     * A missing offer throws, because the offer is a path segment with no default. A missing
     * sessionId is allowed and stays null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        offerInputModel = offerInputModelNavType.safeGet(bundle, "offerInputModel")
            ?: throw RuntimeException("'offerInputModel' argument is mandatory, but was not present!"),
        sessionId = DestinationsIntNavType.safeGet(bundle, "sessionId"),
        isApplied = DestinationsBooleanNavType.safeGet(bundle, "isApplied")
            ?: throw RuntimeException("'isApplied' argument is not mandatory and not nullable but was not present!")
    )

    /**
     * Each value goes through its nav type's serializeValue, which is the counterpart of the
     * safeGet calls in argsFrom. The query part is always written, even when sessionId is null.
     */
    operator fun invoke(
        offerInputModel: OfferInputModel,
        sessionId: Int? = null,
        isApplied: Boolean = false,
    ): Direction = Direction(
        "$baseRoute/${offerInputModelNavType.serializeValue(offerInputModel)}" +
            "?sessionId=${DestinationsIntNavType.serializeValue(sessionId)}" +
            "&isApplied=${DestinationsBooleanNavType.serializeValue(isApplied)}"
    )

    /**
     * Rebuilds a direction from parsed arguments, so invoke(argsFrom(bundle)) points at the same
     * sheet with the same values.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.offerInputModel, navArgs.sessionId, navArgs.isApplied)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // The applied offer goes back to the screen that opened this sheet.
        ApplyOfferBottomSheetScreenRoute(
            offerInputModel = navArgs.offerInputModel,
            sessionId = navArgs.sessionId,
            isApplied = navArgs.isApplied,
            resultNavigator = resultBackNavigator<ApplyOfferResult>(),
        )
    }

    data class NavArgs(
        val offerInputModel: OfferInputModel,
        val sessionId: Int?,
        val isApplied: Boolean,
    )
}
