package app.auth.flow

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import app.destinations.ContactUsScreenDestination
import app.destinations.LoginScreenDestination
import app.destinations.OtpScreenRouteDestination
import app.navigation.ResultBackNavigatorHolder
import app.navigation.ContactUsResultRecipientHolder
import app.navigation.RootNavigationHolder
import app.navigation2.NavGraphs
import app.ui.LoginViewModel
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import contactus5.ReportSubmissionStatus
import org.koin.androidx.compose.koinViewModel

/*
What it does: Main auth flow coordinator - starts in flow follows the auth graph

Key parts:

DestinationsNavHost: Creates a navigation container
authGraph: The auth navigation graph
dependencies: Stuff the Auth screens need (holders, dependencies, etc.)
 */

@Composable
fun AuthFlowScreen(
    navigator: DestinationsNavigator,
    navController: NavController,
    resultNavigator: ResultBackNavigator<AuthFlowResult>,
    loginViewModel: LoginViewModel = koinViewModel<LoginViewModel>(),
    contactUsScreenResultRecipient: ResultRecipient<ContactUsScreenDestination, ReportSubmissionStatus>,
    withSkipLoginOption: Boolean = false,
    initialPhoneNumber: String? = null,
    skipLoginInVerifyOtpDelay: Long? = null,
    otpCountDown: Int? = null
) {
    // A pre-filled phone number is handed to the view model together with the OTP countdown
    initialPhoneNumber?.let {
        // Called directly in composition, so it runs again on every recomposition while
        // initialPhoneNumber is non-null. otpCountDown may still be null here.
        loginViewModel.onOtpRequested(initialPhoneNumber,otpCountDown)
    }

    /*
    Navigate to Otp screen if initial phone number is not null. otherwise, navigate to typical Login screen
    this sets it up so that the OTP screen can automatically be displayed to the user.
     */
    val startRoute = if(initialPhoneNumber == null) LoginScreenDestination else OtpScreenRouteDestination

    // This nested host uses its own NavController, so the outer navController reaches auth screens
    // only through RootNavigationHolder. Screens in authGraph receive dependencies by type, which
    // is why each value has its own holder class. Registering loginViewModel here means the login
    // and OTP screens share this one instance.
    DestinationsNavHost(
        navGraph = NavGraphs.authGraph,
        startRoute = startRoute,
        navController = rememberNavController(),
        dependenciesContainerBuilder = {
            dependency(RootNavigationHolder(
            navController = navController,
            destinationsNavigator = navigator
        )) // The call that allows me to navigate to root environment.

            dependency(ResultBackNavigatorHolder(resultNavigator))

            dependency(loginViewModel)

            dependency(AuthFlowScreenDependencies(
                withSkipLoginOption = withSkipLoginOption,
                initialPhoneNumber = initialPhoneNumber,
                skipLoginInVerifyOtpDelay = skipLoginInVerifyOtpDelay,
                otpCountDown = otpCountDown)) //dependency is for down-the-tree navigation

            dependency(ContactUsResultRecipientHolder(contactUsScreenResultRecipient)) // Passes the contact-us result recipient down to the auth screens.

        }
    )
}
