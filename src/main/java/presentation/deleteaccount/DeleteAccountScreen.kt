/*
 * Shows an account-deletion screen and wires it to DeleteAccountViewModel. The red button only
 * opens a confirmation dialog. Confirming hides the dialog, puts the button into a loading state
 * and calls viewModel.deleteAccount(). Results come back as events on viewModel.screenEvents: an
 * error returns the button to idle and shows a snackbar, while completion navigates to onboarding.
 * The remembered dialog and button state are written both by the dialog callbacks and by the event
 * collector.
 */
package presentation.deleteaccount

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.resource.ResourceIdsPrimary
import commonui.components.PrimaryButtonState
import commonui.components.VerticalSpacer
import commonui.components.PrimaryButtonComponent
import com.selmeto.commonui.core.utils.ComponentType
import snackbar.SnackbarManager
import presentation.components.BulletPointText
import presentation.components.TextOnlyTopAppBarComponent
import app.destinations.MainScreenDestination
import app.destinations.OnBoardingDestination
import components.dialogs.showIconDialog
import app.theme.CustomTextStyle
import app.theme.appBarColor
import app.theme.dialogColor
import app.theme.errorColor
import ui.ext.addTestTag
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel

@Composable
fun DeleteAccountScreen(
    navController: DestinationsNavigator,
    viewModel: DeleteAccountViewModel = koinViewModel()
) {
    // Set to true only by the delete button and cleared by either dialog action; remember keeps it
    // across recompositions.
    var showDialog by remember { mutableStateOf(false) }
    // Moves from Idle to Loading on confirm and back to Idle only on an error event; on success it
    // stays Loading while navigation leaves the screen.
    var buttonState by remember { mutableStateOf(PrimaryButtonState.Idle) }

    // Keying on the constant true starts one collector when the screen enters composition and
    // cancels it when the screen leaves, so recomposition never adds a second collector.
    // collectLatest cancels a handler still running when a newer event arrives.
    LaunchedEffect(true) {
        viewModel.screenEvents.collectLatest { event ->
            when (event) {
                is DeleteAccountEvent.ShowErrorMessageEvent -> {
                    buttonState = PrimaryButtonState.Idle
                    SnackbarManager.showError(event.error)
                }

                is DeleteAccountEvent.Completed -> {
                    // Leave for onboarding and drop the main screen from the back stack.
                    navController.navigate(OnBoardingDestination) {
                        // inclusive = true removes the main screen itself along with everything
                        // above it, including this screen.
                        popUpTo(MainScreenDestination.route) {
                            inclusive = true
                        }
                    }
                }
            }
        }
    }

    // The top bar's back action uses navigateUp, so leaving this way does not touch the view
    // model.
    Scaffold(
        topBar = {
            TextOnlyTopAppBarComponent(
                modifier = Modifier.background(MaterialTheme.colors.appBarColor()),
                title = stringResource(ResourceIds.deleteAccountTitle),
                onBackClick = { navController.navigateUp() })
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .background(MaterialTheme.colors.appBarColor())
                    .padding(paddingValues),
                horizontalAlignment = Alignment.Start
            ) {
                // verticalScroll comes before background and padding in the column modifier, so
                // the Scaffold padding sits inside the scrolling content.
                VerticalSpacer(36.dp)
                // Coil loads the image asynchronously, drawing a light-gray placeholder until it
                // arrives, fitted inside a 135dp square; the title string doubles as its content
                // description.
                AsyncImage(
                    model = ResourceIdsMain.deleteAccountImage,
                    contentDescription = stringResource(ResourceIds.deleteAccountTitle),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(135.dp),
                    placeholder = ColorPainter(Color.LightGray),
                    contentScale = ContentScale.Fit
                )

                VerticalSpacer(60.dp)

                Text(
                    text = stringResource(ResourceIds.deleteAccountHeading),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = CustomTextStyle.sp20LargeBold.copy(color = Color.Black)
                )

                VerticalSpacer(32.dp)

                DisclaimerMessages()

                VerticalSpacer(38.dp)

                // The test tag lets UI tests find this button; the click only raises the dialog,
                // so no deletion starts without confirmation.
                PrimaryButtonComponent(
                    labelRes = ResourceIds.deleteAccountTitle,
                    onClick = { showDialog = true },
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .align(Alignment.CenterHorizontally)
                        .addTestTag("delete_my_account", "delete_my_account", ComponentType.Button),
                    color = errorColor,
                    state = buttonState
                )

                // Composed on every pass and shown only while showDialog is true. In onConfirm the
                // button is switched to Loading before deleteAccount() is called, so an error
                // event emitted afterwards always finds Loading to reset back to Idle.
                showIconDialog(
                    visible = showDialog,
                    iconResId = ResourceIdsMain.confirmDialogIcon,
                    titleResId = ResourceIds.confirmDialogTitle,
                    messageResId = ResourceIds.confirmDialogAction,
                    onConfirm = {
                        showDialog = false
                        buttonState = PrimaryButtonState.Loading
                        viewModel.deleteAccount()
                    },
                    onCancel = { showDialog = false },
                    backgroundColor = dialogColor
                )
            }
        }
    )
}

/**
 * Lays out a disclaimer block: an icon on the left, then a column holding a bold title and three
 * bullet points, all text taken from string resources.
 */
@Composable
fun DisclaimerMessages() {

    // The 33dp start inset indents the block relative to the full-width column it sits in.
    Row(modifier = Modifier.fillMaxWidth().padding(start = 33.dp)) {
        Image(
            painter = painterResource(ResourceIdsMain.disclaimerIcon),
            contentDescription = stringResource(ResourceIds.disclaimerTitle),
            modifier = Modifier.padding(top = 2.dp, end = 8.dp),
            contentScale = ContentScale.Fit
        )
        // Start and end padding keep the text clear of the icon and the right edge when lines
        // wrap.
        Column(modifier = Modifier.padding(start = 4.dp, end = 8.dp)) {
            Text(
                text = stringResource(ResourceIds.disclaimerTitle),
                style = CustomTextStyle.sp9Bold.copy(color = colorResource(ResourceIdsPrimary.disclaimerTitleColor))
            )
            VerticalSpacer(12.dp)
            // Each bullet is separated by the same 12dp spacer, so adding a point means adding a
            // spacer and a BulletPointText pair.
            BulletPointText(stringResource(ResourceIds.disclaimerFirstPoint))
            VerticalSpacer(12.dp)
            BulletPointText(stringResource(ResourceIds.disclaimerSecondPoint))
            VerticalSpacer(12.dp)
            BulletPointText(stringResource(ResourceIds.disclaimerThirdPoint))
        }
    }
}
