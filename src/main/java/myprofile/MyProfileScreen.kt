/*
 * Renders the signed-in user's profile page as a Scaffold with a header and a stack of tappable
 * rows, each of which navigates to another destination through DestinationsNavigator.
 * MyProfileScreen collects the user and wallet balance from MyProfileViewModel as Compose state,
 * and the body stays empty until the user is non-null. The isVerified flag and VerificationStatus
 * decide which rows appear, and WalletBannerInfoSection adds a banner above them for every status
 * except Completed. The private SectionButton draws each row, and a resume callback asks the view
 * model to refresh the wallet balance.
 */
package myprofile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.destinations.SytaVoScreenRouteDestination
import app.destinations.CompleteProfileScreenDestination
import app.destinations.DeleteAccountScreenDestination
import app.destinations.EditProfileScreenDestination
import app.destinations.MyBookingScreenDestination
import app.destinations.MyCreditCardsDestination
import app.destinations.MyWalletScreenRouteDestination
import app.destinations.PersonalInformationScreenDestination
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.user.model.User
import app.user.model.VerificationStatus
import commonui.components.HorizontalSpacer
import commonui.components.SecondaryButtonComponent
import commonui.components.VerticalSpacer
import com.selmeto.commonui.core.utils.DateFormatter
import com.selmeto.commonui.core.utils.DisposableEffectWithLifeCycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel
import presentation.components.CircularProfileImage
import presentation.components.TextOnlyTopAppBarComponent
import ui.ext.fullName
import ui.ext.testTag
import wallet.ui.renderButton
import com.selmeto.commonui.core.utils.TestTagType

/**
 * The view model defaults to a Koin-injected instance, so callers normally pass only the
 * navigator.
 */
@Composable
fun MyProfileScreen(
    viewModel: MyProfileViewModel = koinViewModel(),
    navController: DestinationsNavigator,
) {

    // collectAsState turns both flows into Compose State; reading .value in the content below
    // makes the screen recompose whenever the user or the balance emits.
    val user = viewModel.userState.collectAsState()
    val walletBalance = viewModel.walletBalance.collectAsState()


    Scaffold(
        topBar = {
            TextOnlyTopAppBarComponent(
                title = stringResource(id = ResourceIds.myProfile),
                onBackClick = { navController.navigateUp() },
            )
        }
    ) { paddingValues ->

        user.value?.let {
            // Reached only once user.value is non-null; until then only the top bar shows.
            // verticalScroll comes before padding(paddingValues), so the Scaffold insets and the
            // 24 dp padding scroll with the content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(paddingValues)
                    .padding(vertical = 24.dp)
            ) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                ) {
                    CircularProfileImage(
                        url = it.photoUrl,
                        size = 124.dp,
                        contentDescription = "my_profile"
                    )
                    HorizontalSpacer(16.dp)
                    Column {
                        Text(
                            text = it.fullName, modifier = Modifier.testTag(
                                "my_profile",
                                "full_name",
                                TestTagType.Text
                            ),
                            style = CustomTextStyle.title.copy(color = Color.Black)
                        )
                        VerticalSpacer(8.dp)
                        // createdAt is formatted with the pattern dd MMMM yyyy (two-digit day,
                        // full month name, four-digit year) and passed as the format argument of
                        // the memberSince string.
                        Text(
                            text = stringResource(
                                id = ResourceIds.memberSince,
                                DateFormatter.formatDateTime(it.createdAt, "dd MMMM yyyy")
                            ),
                            modifier = Modifier.testTag(
                                "my_profile",
                                "member_since",
                                TestTagType.Text
                            ),
                            style = CustomTextStyle.caption.copy(color = ThemeColors.secondaryTextColor)
                        )
                        VerticalSpacer(8.dp)
                        // The personal-information button sits under the name and date in the
                        // header column, not among the SectionButton rows.
                        SecondaryButtonComponent(
                            modifier = Modifier.testTag("my_profile", "personal_info", TestTagType.Button),
                            textRes = ResourceIds.personalInformation,
                            iconRes = ResourceIdsMain.icPersonalInfo,
                            onClick = {
                                navController.navigate(PersonalInformationScreenDestination)
                            }
                        )
                    }
                }
                VerticalSpacer(48.dp)
                WalletBannerInfoSection(it, navController)
                // isVerified is compared with == true, so a null value counts as not verified and
                // hides the bookings row along with its trailing spacer.
                if (it.isVerified == true) {
                    SectionButton(
                        titleRes =  ResourceIds.myBookings,
                        iconRes =  ResourceIdsMain.icBooking,
                        color = ThemeColors.indicatorColor,
                        onClick = {
                            navController.navigate(
                                MyBookingScreenDestination.createRoute()
                            )
                        },
                        modifier = Modifier.testTag(
                            "my_profile",
                            "booking_cell_title",
                            TestTagType.Button
                        )
                    )
                    VerticalSpacer(16.dp)
                }
                // This repeats the same check as the bookings block, so both rows appear or
                // disappear together, each with its own 16 dp spacer.
                if (it.isVerified == true) {
                    SectionButton(
                        titleRes =  ResourceIds.creditCards,
                        iconRes = ResourceIdsMain.icCreditCard,
                        color = ThemeColors.outlineColor,
                        modifier = Modifier.testTag("my_profile", "credit_cell_title", TestTagType.Button),
                        onClick = {
                            navController.navigate(
                                MyCreditCardsDestination
                            )
                        }
                    )
                    VerticalSpacer(16.dp)
                }
                // The wallet row is always shown. Only its subtitle depends on whether a wallet balance
                // has loaded; no balance counts as no wallet.
                SectionButton(
                    titleRes = ResourceIds.myWallet,
                    subtitle = if (walletBalance.value != null) {
                        "${walletBalance.value?.formatEWalletBalance() ?: "0.00"} ${stringResource(id = ResourceIds.currency)}"
                    } else {
                        // A null balance shows the not-activated text instead of a zero amount.
                        stringResource(id = ResourceIds.walletNotActivated)
                    },
                    iconRes = ResourceIdsMain.icWallet,
                    color = ThemeColors.walletColor,
                    onClick = {
                        navController.navigate(MyWalletScreenRouteDestination.toNavRoute())
                    }
                )
                // Shown for every status except NonCompleted. Unlike the wallet row, a null
                // balance still shows an amount here, for example "0.00" followed by the currency
                // string.
                if (it.verificationStatus != VerificationStatus.NonCompleted) {
                    VerticalSpacer(16.dp)
                    SectionButton(
                        titleRes = ResourceIds.sytaVo,
                        subtitle = "${walletBalance.value?.formatSytaVoBalance() ?: "0.00"} ${stringResource(id = ResourceIds.currency)}",
                        iconRes = ResourceIdsMain.icCashback,
                        color = ThemeColors.walletColor,
                        onClick = {
                            navController.navigate(SytaVoScreenRouteDestination.buildRoute())
                        }
                    )
                }
                // An empty 48 dp Box sets the larger gap that separates the delete-account row
                // from the rows above it.
                Box(modifier = Modifier.height(48.dp))
                // The delete row has no arrow and no color, so it reads as an action rather than a
                // drill-down.
                SectionButton(
                    modifier = Modifier.testTag("my_profile", "delete_my_account", TestTagType.Button),
                    titleRes = ResourceIds.deleteMyAccount,
                    iconRes = ResourceIdsMain.icDeleteAccount,
                    showArrow = false,
                    onClick = {
                        navController.navigate(DeleteAccountScreenDestination)
                    }
                )
            }
        }
    }
    // Placed outside the Scaffold content, so the resume hook is registered even while the user is
    // still null; each resume calls updateWalletBalance, so a balance that changed elsewhere can
    // show on return.
    DisposableEffectWithLifeCycle(
        onResumeAction = {
            viewModel.updateWalletBalance()
        }
    )
}

/**
 * Draws one full-width rounded row with an icon, a title, an optional right-aligned subtitle and
 * an optional arrow. color only tints the arrow, and null falls back to outlineColor. onClick
 * defaults to a no-op, so a row without one is clickable but does nothing.
 */
@Composable
private fun SectionButton(
    modifier: Modifier = Modifier,
    titleRes: Int,
    subtitle: String? = null,
    iconRes: Int,
    showArrow: Boolean = true,
    color: Color? = null,
    onClick: () -> Unit = {},
) {
    // The caller's modifier is applied first, so test tags cover the whole box including the 20 dp
    // margin. Background, clip and clickable come after the padding, so the rounded fill and the
    // click area both exclude that margin, and the ripple is clipped to the shape.
    Box(modifier = modifier
        .padding(horizontal = 20.dp)
        .fillMaxWidth()
        .background(ThemeColors.otpBackgroundColor, MaterialTheme.shapes.medium)
        .clip(MaterialTheme.shapes.medium)
        .clickable {
            onClick()
        }) {
        Row(
            modifier = Modifier
                .padding(14.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title string doubles as the image's content description, so accessibility
            // services announce it for the icon as well.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = stringResource(id = titleRes),
                modifier = Modifier.size(40.dp),
                contentScale = ContentScale.Crop
            )
            HorizontalSpacer(16.dp)
            Text(
                text = stringResource(id = titleRes),
                style = CustomTextStyle.body.copy(color = ThemeColors.descriptionColor)
            )
            // The weighted spacer takes all remaining width, pushing the subtitle and arrow to the
            // row's right end.
            Spacer(modifier = Modifier.weight(1f))
            subtitle?.let {
                Text(
                    text = it,
                    style = CustomTextStyle.bodySecondary.copy(color = ThemeColors.descriptionColor)
                )
                // Adds a gap before the arrow only when a subtitle is shown; this call relies on
                // the helper's default width.
                HorizontalSpacer()
            }
            if (showArrow) {
                Icon(
                    painter = painterResource(id = ResourceIdsMain.icArrow),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = color ?: ThemeColors.outlineColor
                )
            }
        }
    }
}

/**
 * Picks the banner text and tap target from the verification status. Completed renders nothing,
 * not even the trailing spacer.
 */
@Composable
private fun WalletBannerInfoSection(profile: User, navController: DestinationsNavigator) {
    // NonCompleted and Verified share walletBannerTitle, and every other status gets
    // walletBannerSecondaryTitle. For example, a Verified user sees walletBannerTitle and a tap
    // opens the edit-profile screen.
    val localAsset: Int = when (profile.verificationStatus) {
        VerificationStatus.NonCompleted -> ResourceIds.walletBannerTitle
        VerificationStatus.Verified -> ResourceIds.walletBannerTitle
        else -> ResourceIds.walletBannerSecondaryTitle
    }
    if (profile.verificationStatus != VerificationStatus.Completed) {
        renderButton(
            iconResId = ResourceIdsMain.icWalletLogo,
            text = localAsset,
            action = {
                if (profile.verificationStatus == VerificationStatus.NonCompleted) {
                    // withSkipOption = false opens the complete-profile flow without a skip
                    // choice.
                    navController.navigate(CompleteProfileScreenDestination.createRoute(withSkipOption = false))
                } else {
                    navController.navigate(
                        EditProfileScreenDestination.asRoute()
                    )
                }
            },
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .clip(MaterialTheme.shapes.medium)
        )
        // Spaces the banner from the first row; it is skipped whenever the banner is.
        VerticalSpacer(16.dp)
    }
}
