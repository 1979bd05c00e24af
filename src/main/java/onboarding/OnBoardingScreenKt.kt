/*
 * Shows the onboarding slides in a swipeable pager with a page indicator, or an error or loading
 * view, above a button that starts the auth flow. The view model's state is read as Compose state,
 * so each new state redraws the column. Notification callbacks send taps through
 * NotificationRouter, falling back to goHome, and show tag messages as snackbars. A guest user tag
 * is set once per view model instance.
 */
package onboarding

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.selmeto.commonui.core.utils.ElementType
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import app.media.NotificationRouter
import resources.R
import commonui.components.PrimaryButtonComponent
import commonui.components.PrimaryButtonState
import commonui.components.spacer
import app.destinations.AuthFlowStartScreenDestination
import app.destinations.MainScreenDestination
import app.destinations.OnBoardingDestination
import presentation.components.PagerIndicator
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import app.notifications.NotificationRepository
import snackbar.SnackbarManager
import ui.ext.testTag
import widgets.OnBoardingErrorContent
import widgets.OnBoardingLoading
import widgets.OnBoardingSlideItem
import androidx.compose.foundation.layout.statusBarsPadding

@OptIn(ExperimentalPagerApi::class)
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun OnBoardingScreen(viewModel: OnBoardingViewModel= koinViewModel(),
                     navigator: DestinationsNavigator) {
    val context = LocalContext.current

    val notificationRepository = koinInject<NotificationRepository>()

    // The first value seen is Idle from the view model, which falls to the else branch and draws
    // nothing above the button.
    val slidesState by viewModel.state.collectAsState()

    // When NotificationRouter has no specific target for a notification, the onDefault lambda
    // sends the user to the main screen and clears onboarding from the back stack.
    notificationRepository.observeNotifications { notification ->
        NotificationRouter.handleNotification(navigator, context, notification, onDefault = {goHome(navigator)})
    }

    notificationRepository.observeTags { title, body ->
        SnackbarManager.showNotification(title, body)
    }

    // Keyed on viewModel, so the tag is set once per view model instance rather than on every
    // recomposition.
    LaunchedEffect(viewModel) {
        notificationRepository.setUserTag("user_type", "guest")
    }

    Scaffold{
        val tag = "onboarding"
        Column(
            modifier = Modifier
                    .fillMaxSize()
                    .padding(it)
                    .statusBarsPadding().
                padding(vertical = 16.dp).
                verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Binding the state to a local val lets the when branches smart-cast it. A Success
            // with null data shows the same error content as Error.
            when (val state = slidesState) {
                is OnBoardingSlidesState.Success -> {
                   val slides = state.data
                    if (slides != null) {
                        // The pager always starts on the first slide, and this state also feeds
                        // the indicator below.
                        val pagerState = rememberPagerState(initialPage = 0)
                        HorizontalPager(
                            count = slides.size,
                            state = pagerState,
                            modifier = Modifier.weight(1f),
                        ) { page ->
                            OnBoardingSlideItem(
                                slide =  slides[page],
                                tag = tag
                            )
                        }
                        spacer(16.dp)

                        // The indicator appears only for two or more slides. For example, three
                        // slides give pageCount 3 with currentPage following the swipe, while a
                        // single slide shows no indicator.
                        if (slides.size > 1) {
                            PagerIndicator(
                                pageCount = pagerState.pageCount,
                                currentPage = pagerState.currentPage
                            )
                        }
                    } else {
                        OnBoardingErrorContent(
                            tag = tag,
                            modifier = Modifier.weight(1f)
                        )
                    }

                }
                is OnBoardingSlidesState.Error -> OnBoardingErrorContent(
                    tag = tag,
                    modifier = Modifier.weight(1f)
                )
                is OnBoardingSlidesState.Loading -> OnBoardingLoading(
                   Modifier.weight(1f)
                )
                else -> Unit
            }

            spacer(32.dp)

            // The test tag combines the screen tag "onboarding" with the button id and the Button
            // element type.
            val btnModifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).testTag(
                tag,
                "login_signup_button",
               ElementType.Button
            )
            // The button is shown whatever the slide state is, so the auth flow can be started
            // even when loading or errors occur. The route passes onboarding as the route to pop
            // until and the main screen as the route to continue to.
            PrimaryButtonComponent(
                labelRes = R.string.start_now,
                onClick = {
                    navigator.navigate(
                        AuthFlowStartScreenDestination.buildRoute(
                            popUntilRoute = OnBoardingDestination.route,
                            navigateToRoute = MainScreenDestination.route,
                            withSkipCompleteProfileOption = true,
                            continueToHomeScreen = true,
                        )
                    )
                },
                modifier = btnModifier,
                state = PrimaryButtonState.Idle
            )

            spacer(32.dp)
        }

    }
}

/**
 * inclusive = true pops the onboarding entry itself, so pressing back from the main screen does
 * not return here.
 */
private fun goHome(navigator: DestinationsNavigator) {
    navigator.navigate(MainScreenDestination) {
        popUpTo(OnBoardingDestination.route) { inclusive = true }
    }
}
