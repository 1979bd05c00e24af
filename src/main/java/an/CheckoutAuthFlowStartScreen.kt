/*
 * Hosts the checkout's auth flow: on first composition it pushes the auth destination, then turns
 * the result that flow returns into navigation. Back, success and cancel close this route with no
 * value, Dismissed closes it with CheckoutAuthFlowResult.Dismissed, and a profile-completion
 * result moves on to the complete profile screen. A saved first-launch flag stops the push from
 * repeating across recompositions and state restores.
 */
package an

import android.annotation.SuppressLint
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import app.destinations.CheckoutAuthFlowDestination
import app.destinations.CheckoutAuthFlowStartRouteDestination
import app.destinations.CompleteProfileScreenDestination
import app.navigation.RootNavigationHolder
import app.auth.flow.AuthFlowResult

/**
 * The Scaffold only gives an empty background behind the pushed flow, so its padding is unused.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun CheckoutAuthFlowStartRoute(
    navigator: DestinationsNavigator,
    rootNavController: RootNavigationHolder,
    resultRecipient: ResultRecipient<CheckoutAuthFlowDestination, AuthFlowResult>,
    resultNavigator: ResultBackNavigator<CheckoutAuthFlowResult>,
    shouldCompleteProfile: Boolean,
    phoneNumber: String? = null,
    userId: Long? = null,
    otpLength: Int? = null
) {


    // Runs when the auth destination returns here; a cancel comes when that destination is popped
    // without a value.
    resultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> {
                resultNavigator.navigateBack()
            }

            is NavResult.Value -> {
                when (result.value) {
                    AuthFlowResult.Back, AuthFlowResult.Success -> {
                        // Back, or signed in: close the auth flow and return to the checkout
                        resultNavigator.navigateBack()
                    }

                    // Only this case hands a value to the caller, so the caller can tell a
                    // dismissal apart from a plain back.
                    AuthFlowResult.Dismissed -> {
                        resultNavigator.navigateBack(
                            result = CheckoutAuthFlowResult.Dismissed
                        )
                    }

                    is AuthFlowResult.ShouldCompleteProfile -> {
                        // Replace this route with the complete profile screen
                        rootNavController.destinationsNavigator.navigate(
                            CompleteProfileScreenDestination.createRoute(
                                shouldCompleteProfile,
                                false,
                                (result.value as AuthFlowResult.ShouldCompleteProfile).user
                            )
                        ) {
                            // Inside the navigate options builder, the start route is popped
                            // inclusively from the local navigator.
                            navigator.popBackStack(CheckoutAuthFlowStartRouteDestination.route, true)
                        }
                    }

                    else -> {}
                }
            }
        }
    }


    // rememberSaveable keeps the flag across recomposition and saved-state restore, so coming back
    // to this route does not push the auth flow again.
    val firstLaunchState = rememberSaveable { mutableStateOf(true) }
    var isFirstLaunch by firstLaunchState

    // Opens the auth flow start screen once, on the first composition
    val onFirstLaunch = remember(firstLaunchState, navigator, phoneNumber, userId, otpLength) {
        {
            if (isFirstLaunch) {
                isFirstLaunch = false
                navigator.navigate(
                    CheckoutAuthFlowDestination.buildRoute(
                        false,
                        phoneNumber,
                        userId,
                        otpLength
                    )
                )
            }
        }
    }

    // SideEffect runs after every successful composition; the flag check inside the lambda lets
    // only the first run navigate.
    SideEffect(onFirstLaunch)

    Scaffold {
    }
}
