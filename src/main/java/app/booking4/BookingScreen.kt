/*
 * Hosts the booking flow as a nested navigation graph with its own NavController and hands its
 * destinations shared objects through Compose Destinations dependencies. One BookingViewModel is
 * built here from the selected experience, show time, initialized order and optional offer. That
 * same instance is injected into every destination of the booking graph, so they share its session
 * timer, offer and payment state. The outer navigation, the top-up result navigator and the
 * credit-card and MelnoLio result recipients are wrapped in holder types before injection.
 */
package app.booking4

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import app.velvelix.CreditCardBottomSheetResult
import app.commonui.models.InitializeOrderUIModel
import app.commonui.models.OfferInputModel
import app.commonui.models.toDomainModel
import app.destinations.CreditCardBottomSheetDestination
import app.destinations.MelnoLioScreenRouteDestination
import app.navigation.CreditCardResultRecipient
import app.navigation.MelnoLioResultRecipient
import app.navigation.RootNavigationHolder
import app.navigation.TopUpState
import app.navigation2.NavGraphs
import melnolio.MelnoLioScreenResult
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Callers can pass their own viewModel; otherwise Koin supplies one with these parameters.
 */
@Composable
fun BookingScreen(
    selectedExperienceId: Int,
    selectedShowTimeId: Int,
    initializeOrder: InitializeOrderUIModel,
    offerInputModel: OfferInputModel?,
    resultNavigator: ResultBackNavigator<Boolean>,
    creditCardResultRecipient: ResultRecipient<CreditCardBottomSheetDestination, CreditCardBottomSheetResult>,
    melnoLioRecipient: ResultRecipient<MelnoLioScreenRouteDestination, MelnoLioScreenResult>,
    viewModel: BookingViewModel = koinViewModel {
        // Koin receives the args as a parameter; the initialized order is converted to its domain
        // type here because BookingViewModelArgs holds the domain model.
        parametersOf(
            BookingViewModelArgs(
                selectedExperienceId = selectedExperienceId,
                selectedShowTimeId = selectedShowTimeId,
                initializeOrder = initializeOrder.toDomainModel(),
                offerInputModel = offerInputModel
            )
        )
    },
    navigator: DestinationsNavigator,
    navController: NavController,
) {
    // This controller drives only the inner booking graph; navController and navigator still
    // control the outer graph and reach destinations through RootNavigationHolder.
    val bookingNavController = rememberNavController()
    // Dependencies are matched by type, so each recipient and navigator gets its own wrapper type.
    DestinationsNavHost(
        navGraph = NavGraphs.bookingGraph,
        navController = bookingNavController,
        dependenciesContainerBuilder = {
            dependency(RootNavigationHolder(navController, navigator))
            dependency(viewModel)
            dependency(TopUpState(resultNavigator))
            dependency(CreditCardResultRecipient(creditCardResultRecipient))
            dependency(MelnoLioResultRecipient(melnoLioRecipient))
        }
    )
}
