package app.auth.flow

import android.annotation.SuppressLint
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import app.destinations.AuthFlowDestination
import app.destinations.CompleteProfileScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient

/*
What it does: Handles the result from auth flow and decides what to do next
it takes the AuthFlowResult from AuthFlowScreen() and acts on it. and controls top level navigation
 */

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun AuthFlowStartScreen(
    navigator: DestinationsNavigator,
    resultRecipient: ResultRecipient<AuthFlowDestination, AuthFlowResult>,
    popUntilRoute: String,
    showSkipLogin: Boolean = true,
    navigateToRoute: String? = null,
    isPhoneFlow: Boolean,
    isStartedFromRoot: Boolean = false
) {
    // A cancelled result only pops this screen and leaves popUntilRoute in place.
    resultRecipient.onNavResult { result ->
        when(result) {
            is NavResult.Canceled -> navigator.popBackStack()
            is NavResult.Value -> {
                when(val value = result.value) {
                    AuthFlowResult.Back,
                    AuthFlowResult.Dismissed,
                    AuthFlowResult.Success -> {
                        // Back and Success leave the same way. navigateToRoute is used as the
                        // route to open, and when it is null the stack is popped instead.
                        navigateOrPopUpTo(navigateToRoute, navigator, popUntilRoute)
                    }
                    is AuthFlowResult.ShouldCompleteProfile -> {
                        navigator.navigate(
                            CompleteProfileScreenDestination.createRoute(isPhoneFlow, showSkipLogin, value.user)
                        ) {
                            // inclusive also removes popUntilRoute, so going back from the profile
                            // step skips it.
                            popUpTo(popUntilRoute) { inclusive = true }
                        }
                    }
                }
            }
        }

    }
    // Starts true so the first composition opens the auth flow.
    var checked by rememberSaveable { mutableStateOf(true) }

    // Opens the auth flow only once; the flag survives recreation so it is not reopened
    SideEffect {
        if (checked) {
            checked = false
            navigator.navigate(AuthFlowDestination.createRoute(isStartedFromRoot))
        }
    }

    // Draws nothing; this screen only launches the flow and handles its result.
    Scaffold() {

    }
}

private fun navigateOrPopUpTo(
    route: String?,
    navigator: DestinationsNavigator,
    popUntilRoute: String
) {
    // A route replaces the stack down to and including popUntilRoute.
    if (route != null) {
        navigator.navigate(route) {
            popUpTo(popUntilRoute) { inclusive = true }
        }
    } else {
        // No route given: pop back to popUntilRoute, removing it as well
        navigator.popBackStack(popUntilRoute, true)
    }
}
