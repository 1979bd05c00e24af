/*
 * Shows the splash layout with a one-shot animation, then waits for navigation events from the
 * view model and opens the main screen or onboarding, removing the splash from the back stack.
 * Device checks start in an effect keyed on the view model, which then collects its screen events.
 * viewModel.onStart runs only after the animation reaches its end. An update dialog follows the
 * view model's update state: hidden for NoUpdate, cancelable for OptionalUpdate, and not
 * dismissible for ForceUpdate.
 */
package app.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.destinations.MainScreenDestination
import app.destinations.OnBoardingDestination
import app.destinations.SplashScreenDestination
import app.media.ExperienceState
import app.resource.R
import app.theme.ThemeColors
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import components.dialogs.showIconDialog
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel
import settings2.UpdateStatus

@Composable
fun SplashScreen(viewModel: SplashViewModel = koinViewModel(), navigator: DestinationsNavigator) {

    val context = LocalContext.current

    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.splash_animation))

    val progress by animateLottieCompositionAsState(composition)

    // The splash animation has played to its end
    if (progress == 1f) {
        // The animation plays once by default, so progress stays at 1f after the end; the effect
        // makes this call once rather than on every recomposition.
        LaunchedEffect(Unit) {
            viewModel.onStart()
        }
    }

    // Keyed on the view model, so the check and collection restart only if a different instance is
    // passed, and leaving composition cancels them.
    LaunchedEffect(viewModel) {
        // Both calls share one coroutine, so collection begins only after checkDeviceAndLoad
        // returns.
        viewModel.checkDeviceAndLoad(context)
        // Events other than the two SplashAction objects are ignored.
        viewModel.screenEvents.collectLatest { event ->
            if (event == SplashAction.ProceedToHome) {
                navigator.navigate(MainScreenDestination) {
                    // Pops up to and including the splash route, so Back from the next screen does
                    // not return to the splash.
                    popUpTo(SplashScreenDestination.route) {
                        inclusive = true
                    }
                }
            } else if (event == SplashAction.ProceedToOnboarding) {
                navigator.navigate(OnBoardingDestination) {
                    popUpTo(SplashScreenDestination.route) {
                        inclusive = true
                    }
                }
            }
        }
    }

    val updateState by viewModel.updateState.collectAsState()

    // Every status except NoUpdate shows the dialog, and this is recomputed on each recomposition
    // from the collected state.
    var showUpdateDialog = updateState != UpdateStatus.NoUpdate


    // Confirm hands the update to ExperienceState. A cancel action exists only for OptionalUpdate,
    // where it asks the view model for general settings. ForceUpdate gets no cancel action and
    // cannot be dismissed.
    showIconDialog(
        visible = showUpdateDialog,
        titleResId = R.string.update_dialog_title,
        messageResId = R.string.update_dialog_message,
        messageColorRes = R.string.update_dialog_positive,
        titleColorRes = R.string.update_dialog_negative,
        onConfirm = { ExperienceState.handleUpdate(context) },
        onCancel = if (updateState == UpdateStatus.OptionalUpdate) {
            { viewModel.getGeneralSettings() }
        } else null,
        isDismissible = updateState != UpdateStatus.ForceUpdate
    )

    Scaffold() { padding ->
        Box(modifier = Modifier.Companion
            .fillMaxSize()
            .padding(padding)
            .background(ThemeColors.backgroundColor)) {
            Image(
                painter = painterResource(id = R.drawable.splash_background),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            Image(
                painter = painterResource(id = R.drawable.splash_logo),
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopCenter).padding(vertical = 120.dp),
                contentScale = ContentScale.FillHeight
            )
            // Draws from the same progress value that triggers onStart, so the call comes after
            // the last frame is reached.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier.padding(vertical = 40.dp),
                alignment = Alignment.BottomStart
            )
        }
    }
}
