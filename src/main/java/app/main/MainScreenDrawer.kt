/*
 * Builds the main screen's side drawer: a profile header, a wallet button, rows that open other
 * screens, a language switch, a logout row with a confirmation dialog, and a version label.
 * MainDrawer gathers user, wallet and logout state from MainScreenViewModel and listens to its
 * screenEvents flow, which can move to another screen or show an error. The private helpers share
 * the drawer's DrawerState and a composition-scoped CoroutineScope, so a row can close the drawer
 * before, or while, it navigates. Changing the language refreshes the view model, then closes the
 * drawer and recreates the hosting activity.
 */
package app.main

import android.app.Activity
import app.user.model.User
import app.user.model.VerificationStatus
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DrawerState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import presentation.components.AutoSizeText
import presentation.components.CircularProfileImage
import app.destinations.AuthFlowStartScreenDestination
import app.destinations.CinemasScreenDestination
import app.destinations.CompleteProfileScreenDestination
import app.destinations.ContactUsScreenDestination
import app.destinations.FoodMenuScreenDestination
import app.destinations.LoginScreenDestination
import app.destinations.MainScreenDestination
import app.destinations.MyProfileDestination
import app.destinations.TorriRixDestination
import app.destinations.SettingsScreenDestination
import app.destinations.VoucherRedemptionScreenDestination
import components.dialogs.showIconDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.locale.Language
import app.locale.LanguageInfo
import app.locale.LocaleManager
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import resources.R
import snackbar.SnackbarManager
import commonui.components.HorizontalSpacer
import commonui.components.VerticalSpacer
import app.theme.CustomTextStyle
import app.theme.Dimensions
import app.theme.descriptionColor
import app.theme.dividerColor

/**
 * The view model comes from Koin by default, so callers pass only the navigator and the drawer
 * state.
 */
@Composable
fun MainDrawer(
    modifier: Modifier = Modifier,
    navController: DestinationsNavigator,
    drawerState: DrawerState,
    viewModel: MainScreenViewModel = koinViewModel(),
) {
    // DrawerState.close() is a suspend call, so click handlers start it in this scope, which is
    // cancelled when the drawer leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    val languageInfo = koinInject<LanguageInfo>()

    // Each collectAsState recomposes the drawer when its flow emits; user is null for a guest, and
    // that choice drives the header, the wallet click and whether the logout row is shown.
    val user by viewModel.userState.collectAsState()
    val banner by viewModel.walletBalance.collectAsState()
    // balanceState holds the logout state; it only decides whether the logout dialog shows its
    // loading indicator.
    val balanceState by viewModel.logoutState.collectAsState()

    // Plain remember keeps the flag across recompositions but not across activity recreation, so a
    // language change also drops an open dialog.
    val showLogoutDialog = remember { mutableStateOf(false) }

    // The constant key starts one collector when the drawer enters composition and cancels it when
    // the drawer leaves; collectLatest drops an unfinished handler if a newer event arrives.
    LaunchedEffect(true) {
        viewModel.screenEvents.collectLatest { event ->
            when (event) {
                is MainEvent.NavigateToEvent -> {
                    // Resetting first means the dialog's loading state does not carry over to the
                    // next time it is opened.
                    viewModel.resetLogoutState()
                    // The close animation runs in its own coroutine, so navigation below starts at
                    // once and does not wait for the drawer to finish closing.
                    coroutineScope.launch { drawerState.close() }

                    showLogoutDialog.value = false
                    // popUpTo the main screen, not inclusive, trims the back stack to it; from
                    // Main > A > B, navigating to C leaves Main > C.
                    navController.navigate(event.destination.route) {
                        popUpTo(MainScreenDestination.route) {
                            inclusive = false
                        }
                    }
                }

                is MainEvent.ShowError -> {
                    // A 503 response keeps the current logout state.
                    if (event.error.code != 503) {
                        viewModel.resetLogoutState()
                    }
                    // Every error is shown as a snackbar, whether or not the logout state was
                    // reset.
                    SnackbarManager.showError(event.error)
                }
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxHeight()
            .verticalScroll(rememberScrollState()),
    ) {
        // statusBarsPadding keeps the close button below the system status bar.
        IconButton(
            onClick = { coroutineScope.launch { drawerState.close() } },
            modifier = Modifier
                .align(Alignment.End)
                .statusBarsPadding()
                .padding(8.dp)
        ) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }
        MainDrawerHeader(user, navController, coroutineScope, drawerState)
        VerticalSpacer(16.dp)
        // The click routes on verification status; user?.verificationStatus is null both for a
        // guest and for a user with no status, and both go to the sign-in flow without returning
        // home. Completed, Verified and NonVerified open the profile, NonCompleted opens profile
        // completion with no skip, and any other status does nothing. This click navigates without
        // closing the drawer.
        WalletButtonComponent(wallet = banner, user = user) {
            when (user?.verificationStatus) {
                null -> navController.navigate(
                    AuthFlowStartScreenDestination.buildRoute(
                        popUntilRoute = AuthFlowStartScreenDestination.route,
                        continueToHomeScreen = false,
                        withSkipCompleteProfileOption = true
                    )
                )

                VerificationStatus.Completed,
                VerificationStatus.Verified,
                VerificationStatus.NonVerified -> navController.navigate(MyProfileDestination)

                VerificationStatus.NonCompleted -> navController.navigate(
                    CompleteProfileScreenDestination.createRoute(withSkipOption = false)
                )

                else -> Unit
            }
        }
        // Each of these rows uses the default shouldDismissDrawer, so the drawer closes fully
        // before its navigation call runs.
        MainDrawerItem(
            R.string.cinemas,
            R.drawable.ic_cinemas,
            drawerState,
            coroutineScope
        ) {
            navController.navigate(CinemasScreenDestination)
        }
        // The contact screen is opened with a null argument to buildRoute.
        MainDrawerItem(
            R.string.contact_us,
            R.drawable.ic_contact_us,
            drawerState,
            coroutineScope
        ) { navController.navigate(ContactUsScreenDestination.buildRoute(null)) }
        MainDrawerItem(
            R.string.food_menu,
            R.drawable.ic_food_menu,
            drawerState,
            coroutineScope
        ) {
            navController.navigate(FoodMenuScreenDestination.buildRoute())
        }
        MainDrawerItem(
            R.string.vouchers,
            R.drawable.ic_vouchers,
            drawerState,
            coroutineScope
        ) {
            navController.navigate(VoucherRedemptionScreenDestination)
        }
        MainDrawerItem(
            R.string.dorralix,
            R.drawable.ic_dorralix,
            drawerState,
            coroutineScope
        ) {
            // This destination is reached through its raw route string instead of the destination
            // object.
            navController.navigate(TorriRixDestination.route)
        }
        MainDrawerItem(
            R.string.settings,
            R.drawable.ic_settings,
            drawerState,
            coroutineScope
        ) {
            navController.navigate(SettingsScreenDestination)
        }
        // Weighted spacers share the Column's spare height, pushing the language and logout rows
        // down.
        Spacer(modifier = Modifier.weight(1f))

        // Changes the language first, then closes the drawer and recreates the activity, which
        // comes back in the new language and layout direction.
        val activity = LocalContext.current as? Activity
        ChangeLanguageSection {
            viewModel.refreshLocalization()
            coroutineScope.launch {
                drawerState.close()
                // The safe cast gives null when the context is not an Activity; the drawer still
                // closes but nothing is recreated.
                activity?.recreate()
            }
        }
        // Only a signed-in user gets a logout row; passing false keeps the drawer open so the
        // confirmation dialog shows over it.
        user?.let {
            MainDrawerItem(
                R.string.logout,
                R.drawable.ic_logout,
                drawerState,
                coroutineScope,
                false
            ) {
                showLogoutDialog.value = true
            }
        }
        VerticalSpacer(16.dp)
        Spacer(modifier = Modifier.weight(1f))
        // The version label depends on the build environment.
        val versionRes = when (languageInfo.displayName) {
            "uatlive" -> R.string.version_uat_live
            "qa" -> R.string.version_qa
            "dev" -> R.string.version_dev
            "uat" -> R.string.version_uat
            "production" -> R.string.version_production
            else -> -1
        }
        // The chosen version string is formatted with the language code and flag resource id as
        // its arguments.
        Text(
            text = stringResource(versionRes, languageInfo.code, languageInfo.flagResId),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(16.dp),
            style = CustomTextStyle.getMediumRegular(),
        )
        // The dialog shows while the flag is true; confirming calls logout but leaves the flag
        // set, and it is cleared by Cancel or by a NavigateToEvent. Being non-dismissible, it
        // closes only through those paths.
        showIconDialog(
            showLogoutDialog.value,
            R.drawable.ic_logout_dialog,
            R.string.logout,
            R.string.logout_confirmation,
            onConfirm = { viewModel.logout() },
            onCancel = { showLogoutDialog.value = false },
            backgroundColor = descriptionColor,
            isDismissible = false,
            isLoading = balanceState is ScreenSection.Secondary
        )
    }
}

/**
 * The header puts the avatar next to a greeting and a single action button, all driven by whether
 * user is null.
 */
@Composable
private fun MainDrawerHeader(
    user: User?,
    navController: DestinationsNavigator,
    coroutineScope: CoroutineScope,
    drawerState: DrawerState
) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircularProfileImage(user?.photoUrl, Dimensions.Drawer.avatar.size)
        Spacer(modifier = Modifier.width(16.dp))
        Column(verticalArrangement = Arrangement.SpaceBetween) {
            // A guest sees the welcome text; a signed-in user sees the hello string, a space, the
            // first name and "!", so a null first name gives the hello string followed by " !".
            Text(
                text = if (user == null) {
                    stringResource(R.string.welcome_guest)
                } else {
                    "${stringResource(R.string.hello)} ${user.firstName ?: ""}!"
                },
                modifier = Modifier.padding(vertical = 8.dp),
                color = Color.Red,
                style = CustomTextStyle.getXLargeBold()
            )
            DrawerHeaderButton(user = user, drawerState = drawerState, coroutineScope = coroutineScope, navController = navController)
        }
    }
}

/**
 * The button's action depends on user: a signed-in user waits for the drawer to close and then
 * opens the profile, while a guest starts the sign-in flow at once with the drawer still open.
 */
@Composable
private fun DrawerHeaderButton(
    user: User?,
    navController: DestinationsNavigator,
    coroutineScope: CoroutineScope,
    drawerState: DrawerState) {
    Button(
        onClick = {
            if (user != null) {
                coroutineScope.launch {
                    drawerState.close()
                    navController.navigate(MyProfileDestination)
                }
            } else navController.navigate(
                AuthFlowStartScreenDestination.buildRoute(
                    popUntilRoute = MainScreenDestination.route,
                    navigateToRoute = MainScreenDestination.route,
                    withSkipCompleteProfileOption = true
                )
            ) {
                // Inclusive removes the main screen itself from the back stack, leaving the
                // sign-in flow to build it again through navigateToRoute.
                popUpTo(MainScreenDestination.route) {
                    inclusive = true
                }
            }
        },
        modifier = Modifier
            .defaultMinSize(minHeight = 40.dp),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Red
        )
    ) {
        // The label switches between sign in and my profile and shrinks to fit inside the button.
        AutoSizeText(
            stringResource(
                if (user == null) R.string.sign_in else R.string.my_profile
        ), textStyle = CustomTextStyle.getLargeBold().copy(textAlign = TextAlign.Center),
        color = dividerColor)
    }
}

/**
 * A shared row: with shouldDismissDrawer true, close() and onClick run in order in one coroutine,
 * so onClick runs only after the close animation ends and is skipped if that coroutine is
 * cancelled. With false, onClick runs at once and the drawer stays open.
 */
@Composable
private fun MainDrawerItem(
    textRes: Int,
    iconRes: Int,
    drawerState: DrawerState,
    coroutineScope: CoroutineScope,
    shouldDismissDrawer: Boolean = true,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                if (shouldDismissDrawer) {
                    coroutineScope.launch {
                        drawerState.close()
                        onClick()
                    }
                } else onClick()
            }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The row's text is reused as the icon's content description.
        Image(painter = painterResource(iconRes), contentDescription = stringResource(textRes))
        Spacer(modifier = Modifier.width(16.dp))
        Text(stringResource(textRes), style = CustomTextStyle.getLargeRegular())
    }
}

/**
 * Shows the current language, then the other language as a tappable label; only that second label
 * reacts to taps.
 */
@Composable
private fun ChangeLanguageSection(
    onClick: () -> Unit
) {
    val localeManager = koinInject<LocaleManager>()
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_language),
            contentDescription = stringResource(R.string.change_language)
        )
        Spacer(modifier = Modifier.width(16.dp))
        val textColor = Color.Red
        // Any current language other than Language.English is shown with the Arabic label.
        val displayedLanguage = if (localeManager.getCurrentLanguage() == Language.English) {
            "English"
        } else {
            "عربي"
        }
        // The offered language is always the opposite of the displayed one, so the two labels
        // never match.
        val languageToBeSelected = if (displayedLanguage == "English") {
            "عربي"
        } else {
            "English"
        }

        Text(text = displayedLanguage, color = textColor, style = CustomTextStyle.getLargeRegular())

        HorizontalSpacer(8.dp)
        Text(
            text = languageToBeSelected,
            modifier = Modifier.clickable {
                // The callback receives no language; this section only reports the tap, and the
                // caller does the change.
                onClick()
            }.padding(8.dp),
            color = textColor.copy(alpha = 0.6f),
            style = CustomTextStyle.getLargeRegular()
        )
    }
}
