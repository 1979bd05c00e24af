/*
 * Hosts a payment web page and turns what the page reports into a status lookup and a result for
 * the previous screen. When the page's JavaScript calls the bridge with content equal to the key
 * that MelnoLioScreen stored through setResponseKey, the route starts an order or top-up lookup on
 * the view model. The view model's screen events are collected once, showing snackbar errors or
 * navigating back with the outcome. The view model's isLoading flag is shared: it is passed as
 * canGoBack and also gates the back button.
 */
package melnolio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import appstate.ContentType
import androidx.activity.compose.BackHandler as BackPressHandler
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.flow.collectLatest
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel
import snackbar.SnackbarManager
import com.google.accompanist.web.rememberWebViewState

@Composable
fun MelnoLioScreenRoute(
    paymentId: String,
    paymentDestination: PaymentType,
    redirectUrl: String,
    redirectType: ContentType,
    callbackUrl: String?,
    merchantId: String?,
    viewModel: MelnoLioViewModel = koinViewModel(),
    navigator: DestinationsNavigator,
    sessionId: String? = null,
    resultNavigator: ResultBackNavigator<MelnoLioScreenResult>,
) {
    // Only a Url redirect is loaded by address here; other redirect types reach MelnoLioScreen
    // through redirectUrl instead.
    val webViewState = rememberWebViewState(if (redirectType == ContentType.Url) redirectUrl else "")
    // Drives MelnoLioScreen between Idle, Loading, Success and Error with its retry component.
    val state by viewModel.state.collectAsState()
    val isLoadingViewModel by viewModel.isLoading.collectAsState()
    // Stays null until the screen calls setResponseKey, so no page content can match and trigger a
    // lookup before then.
    var screenContent by remember { mutableStateOf<String?>(null) }
    // Reloads the payment once the page reports the content that was set through onSetScreenContent
    val screenContentBridge = ScreenContentBridge { content ->
        if (screenContent  == content) {
            // Payment types other than these two make a matching callback do nothing.
            when(paymentDestination){
                PaymentType.ORDER_PAYMENT -> viewModel.getOrderById(paymentId, sessionId)
                // toInt throws NumberFormatException unless paymentId is a plain decimal integer,
                // for example "42".
                PaymentType.TOP_UP_PAYMENT -> viewModel.getTopUpId(paymentId.toInt())
                else -> {}
            }
        }
    }

    // The constant key starts the collection once for this composition; collectLatest cancels an
    // unfinished handler when a newer event arrives.
    LaunchedEffect(true) {
        viewModel.screenEvents.collectLatest {
            when (it) {
                is NavigationEvent.NavigateBackWithResult -> {
                    resultNavigator.navigateBack(MelnoLioScreenResult(it.result))
                }

                is NavigationEvent.ShowError -> {
                    SnackbarManager.showError(it.error)
                }

                else -> {}
            }
        }
    }

    // Back is always intercepted, but it only pops while the flag is true. The view model sets the
    // flag to false while a lookup runs, so back is ignored until the lookup ends.
    BackPressHandler {
        if (isLoadingViewModel) {
            navigator.popBackStack()
        }
    }

    MelnoLioScreen(
        screenState = state,
        webViewState = webViewState,
        redirectUrl = redirectUrl,
        redirectType = redirectType,
        successUrl = callbackUrl,
        cancelUrl = merchantId,
        contentResolver = screenContentBridge,
        canGoBack = isLoadingViewModel,
        setCanGoBack = viewModel::setLoading,
        setResponseKey = { screenContent = it },
        errorComponentOnClick = {
            when(paymentDestination){
                // Retry repeats the same lookup as the bridge callback, with the same paymentId
                // parsing rule.
                PaymentType.ORDER_PAYMENT -> viewModel.getOrderById(paymentId, sessionId)
                PaymentType.TOP_UP_PAYMENT -> viewModel.getTopUpId(paymentId.toInt())
                else -> {}
            }
        },
        onBack = { navigator.popBackStack() }
    )
}
