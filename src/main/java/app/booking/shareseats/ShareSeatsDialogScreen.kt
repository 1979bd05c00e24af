/*
 * Shows a share dialog: a card, capped below the screen height, that holds a close button, the
 * remote image and a share button. The button's look and whether it is enabled follow the view
 * model's load state. A collector started once turns one-off view model events into an error
 * snackbar or a share sheet for the returned Uri. Tapping share calls downloadImage straight away
 * on Android 10 and later; on older versions it first requests the write-images permission, whose
 * grant callback starts the same download and whose denial shows a snackbar.
 */
package app.booking.shareseats

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import com.selmeto.commonui.core.utils.Permission
import com.selmeto.commonui.core.utils.PermissionHelper
import com.selmeto.commonui.core.utils.rememberAppPermissionState
import commonui.components.SecondaryButtonComponent
import commonui.components.SecondaryButtonState
import commonui.components.VerticalSpacer
import snackbar.SnackbarManager
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.flow.collectLatest
import app.media.ShareHelper
import ui.ext.testTagText
import coil.compose.AsyncImage
import org.koin.compose.koinInject

@Composable
fun ShareSeatsDialogScreen(
    navigator: DestinationsNavigator,
    viewModel: DownloadImageViewModel = koinInject(),
    imageUrl: String,
    screenName: String
) {
    val context = LocalContext.current
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // Caps the card 80dp below the screen height, so an 800dp screen gives a 720dp maximum.
    val dialogHeight = screenHeight.minus(80.dp)
    // Reading state through collectAsState recomposes the screen whenever the view model emits a
    // new load state.
    val state by viewModel.state.collectAsState()

    // Permission
    val appPermissionState = rememberAppPermissionState(
        permission = Permission.WriteImages,
        onPermissionGranted = {
            // Start downloading
            viewModel.downloadImage(imageUrl, context)
        },
        onPermissionNotGranted = {
            // Handle denial
            SnackbarManager.showErrorMessage(context.getString(ResourceIds.permission_needed_to_complete))
        }
    )
    // Wraps the permission state so the share button can trigger the request on older Android
    // versions.
    val permissionHelper = PermissionHelper(appPermissionState)

    // A constant key starts the collector once when the screen enters composition and keeps it
    // running across recompositions; collectLatest cancels handling of an earlier event when a
    // newer one arrives.
    LaunchedEffect(key1 = true) {
        viewModel.screenEvents.collectLatest { event ->
            when (event) {
                is ShareSeatsEvent.ShowErrorMessageEvent -> {
                    SnackbarManager.showError(event.error)
                }
                is ShareSeatsEvent.ShareImageEvent -> {
                    ShareHelper.shareImage(context, event.data)
                }
            }
        }
    }

    Box(
        modifier = Modifier
            .heightIn(
                max = dialogHeight
            )
            .fillMaxWidth(),
    ) {

        Column(
            modifier = Modifier
                .clip(MaterialTheme.shapes.medium)
                .background(Color.White)
                .padding(20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.End),
                contentAlignment = Alignment.TopEnd
            ) {
                IconButton(
                    onClick = { navigator.navigateUp() },
                    content = ShareSeatsComposables.shareSeatsDialogLambda
                )
            }
            VerticalSpacer(18.dp)
            // weight(1f) gives the image only the height left after the close button, spacers and
            // share button, so the button stays on screen under the height cap; Fit keeps the
            // image's aspect ratio.
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .weight(1f),
                contentScale = ContentScale.Fit
            )
            VerticalSpacer(12.dp)

            // The button is enabled only when the state equals Success, so it cannot be tapped
            // while the state is Loading.
            SecondaryButtonComponent(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .testTagText(screenName, "share_image", "button"),
                state = when (state) {
                    // Any state other than Loading shows the idle button.
                    ShareSeatsLoadState.Loading -> SecondaryButtonState.Loading
                    else -> SecondaryButtonState.Idle
                },
                textRes = ResourceIds.share_image,
                iconRes = ResourceIdsMain.ic_share,
                enabled = state == ShareSeatsLoadState.Success,
                onClick = {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // From API 29 on, no write permission is requested before downloading.
                        viewModel.downloadImage(imageUrl, context)
                    } else {
                        // Below API 29 the download starts from onPermissionGranted instead of
                        // here.
                        permissionHelper.requestPermission()
                    }
                }
            )
            VerticalSpacer(12.dp)

        }
    }
}
