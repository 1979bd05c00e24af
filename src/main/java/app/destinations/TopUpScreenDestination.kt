/*
 * Describes the top-up payment destination, whose route carries one serialized TopUpUIModel as a
 * path segment. invoke encodes the model with SerializedModelCNavTypes, and argsFrom decodes it
 * from the Bundle with the same type, throwing when it is absent. Content feeds the model to
 * TopUpScreen together with recipients for results from three other destinations and a back
 * navigator for PaymentResult.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.velvelix.CreditCardBottomSheetResult
import app.nav.args.SerializedModelCNavTypes
import app.payment2.PaymentResult
import app.payment2.TopUpScreen
import melnolio.MelnoLioScreenResult
import app.stc.verification.VerificationNavResult
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import models2.TopUpUIModel

object TopUpScreenDestination : TypedDestination<TopUpScreenDestination.NavArgs> {

    override val baseRoute = "top_up_screen"

    /**
     * The key topUp must match the name used in arguments and in argsFrom.
     */
    override val route = "$baseRoute/{topUp}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("topUp", TopUpArgument.instance),
        )

    operator fun invoke(topUp: TopUpUIModel): Direction {
        return Direction(baseRoute + "/" + SerializedModelCNavTypes.instance.serializeValue(topUp))
    }

    /**
     * Each resultRecipient is keyed by the sending destination and its result type, so the screen
     * gets results returned from MelnoLioScreenRouteDestination, CreditCardBottomSheetDestination
     * and StcPhoneNumberVerificationScreenRouteDestination.
     */
    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        TopUpScreen(
            topUp = navArgs.topUp,
            navController = destinationsNavigator,
            melnoLioResultRecipient =
                resultRecipient<MelnoLioScreenRouteDestination, MelnoLioScreenResult>(),
            creditCardResultRecipient =
                resultRecipient<CreditCardBottomSheetDestination, CreditCardBottomSheetResult>(),
            stcPhoneNumberVerificationResultRecipient =
                resultRecipient<StcPhoneNumberVerificationScreenRouteDestination, VerificationNavResult>(),
            resultNavigator = resultBackNavigator<PaymentResult>(),
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            topUp = SerializedModelCNavTypes.instance.safeGet(bundle, "topUp")
                ?: throw RuntimeException("'topUp' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Lets callers holding a NavArgs rebuild the same Direction.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.topUp)

    data class NavArgs(
        val topUp: TopUpUIModel,
    )
}
