/*
 * Shows a full-width modal with a film's entry rules, the terms and house-rule links and two
 * buttons, and turns the view model's one-off effects into dismissal, navigation, snackbars or a
 * screen refresh. The caller controls whether the modal is visible through showDialog, and
 * controls closing through onDismiss. Submitting passes the session, the screen and any offer or
 * card details from offerProvider to the view model. The view model then answers through its
 * effect stream. While uiState equals EmailVerificationState.ProfileEventType, the submit button
 * shows loading and the close button, links and outlined button are ignored.
 */
package dalrilio

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.selmeto.commonui.core.utils.scrollbar
import commonui.components.HorizontalSpacer
import commonui.components.PrimaryButtonComponent
import commonui.components.PrimaryButtonComponentStyle
import commonui.components.PrimaryButtonState
import commonui.components.VerticalSpacer
import snackbar.SnackbarManager
import kotlinx.coroutines.flow.collectLatest
import app.content.StaticPageType
import app.commonui.models.FilmRateUIModel
import app.commonui.models.OfferInputModel
import app.commonui.models.toDataModel
import app.destinations.BookingScreenDestination
import app.destinations.DynamicPageScreenDestination
import org.koin.androidx.compose.koinViewModel
import resources.R
import presentation.components.RichTextComponent
import app.theme.CustomTextStyle
import app.theme.dividerColor
import app.theme.linkColor
import app.theme.primaryColor
import app.theme.surfaceColor

@Composable
fun DalriLioDialog(
    modifier: Modifier = Modifier,
    filmRate: FilmRateUIModel?,
    viewModel: SeatPlanState = koinViewModel(),
    rootNavController: NavController,
    sessionId: Int,
    screenId: Int,
    offerProvider: (() -> OfferInputModel?)? = null,
    showDialog: Boolean,
    showSecondarySection: Boolean = false,
    onDismiss: () -> Unit,
    refreshScreen: () -> Unit
) {
    // Reading uiState through collectAsState makes every change of the view model's state
    // recompose this function, which updates the busy checks and the button state below.
    val uiState by viewModel.uiState.collectAsState()

    // The effect collector sits outside the showDialog check, so effects are handled even while
    // the modal is hidden. Keying on viewModel restarts collection only when a different view
    // model instance is passed in.
    LaunchedEffect(viewModel) {
        // collectLatest cancels the handling of an earlier effect if a new one arrives before that
        // handling finishes.
        viewModel.effect.collectLatest {
            when (it) {
                is DalriLioEffect.Error -> {
                    // A status code of exactly 503 leaves the modal open so the user can retry.
                    // Any other code closes it. In both cases the error snackbar is shown
                    // afterwards.
                    if (it.detail.statusCode != 503) {
                        onDismiss()
                    }
                    SnackbarManager.showError(it.detail)
                }

                is DalriLioEffect.Success -> {
                    // The modal is closed first. If the success carries no order data, closing is
                    // the only result and no navigation happens.
                    onDismiss()
                    val order = it.data
                    if (order != null) {
                        // The booking route is built from the effect's cinema id and booking type,
                        // the order converted to its data model, and the current offer. If
                        // offerProvider is null or returns null, the offer argument is null.
                        rootNavController.navigate(
                            BookingScreenDestination.build(
                                it.cinemaId,
                                it.bookingType,
                                order.toDataModel(),
                                offerProvider?.invoke()
                            ).route
                        ) {
                            // launchSingleTop stops a second copy of the booking destination from
                            // being pushed when it is already on top of the back stack, for
                            // example if two success effects arrive.
                            launchSingleTop = true
                        }
                    }
                }

                // Refresh performs no work here and only calls the caller's refreshScreen
                // callback.
                DalriLioEffect.Refresh -> refreshScreen()
            }
        }
    }

    // Submit button shows a loading state while the view model is busy
    var primaryButtonState by rememberSaveable { mutableStateOf(PrimaryButtonState.Idle) }
    // The button state is recalculated on every recomposition, so it always matches uiState. It is
    // Loading only for EmailVerificationState.ProfileEventType and Idle for every other state.
    primaryButtonState =
        if (uiState == EmailVerificationState.ProfileEventType) PrimaryButtonState.Loading else PrimaryButtonState.Idle
    // The list state is remembered at function level rather than inside the modal. The rules
    // scroll position therefore stays while showDialog switches off and on, as long as this
    // composable stays in composition.
    val listState = rememberLazyListState()

    // The modal is only composed while showDialog is true. Setting it to false removes the modal
    // without calling onDismiss.
    if (showDialog) {
        // Turning off the platform default width lets the Box below decide the modal's width.
        // Otherwise the platform's narrower dialog width would apply.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // One painter is loaded once and reused as the image's placeholder, error and
            // fallback.
            val placeholderPainter = painterResource(R.drawable.ic_rule_placeholder)
            // The modal is always 40dp narrower than the screen, and its height is capped at 40dp
            // less than the screen height. For example, a 360dp by 800dp screen gives a 320dp wide
            // modal of at most 760dp. Shorter content keeps its own height.
            Box(
                modifier = modifier
                    .heightIn(
                        max = LocalConfiguration.current.screenHeightDp.dp - 40.dp
                    )
                    .width(LocalConfiguration.current.screenWidthDp.dp - 40.dp)
            ) {
                // Clipping comes before background so the white fill follows the rounded shape.
                // The padding is applied last and therefore sits inside the white area.
                Column(
                    modifier = Modifier
                        .clip(MaterialTheme.shapes.small)
                        .background(Color.White)
                        .padding(20.dp)
                ) {
                    // Close Button
                    IconButton(
                        onClick = {
                            if (uiState != EmailVerificationState.ProfileEventType) {
                                // The close button does nothing while a submission is in progress,
                                // so the modal cannot be closed by it mid-request. A tap outside
                                // still reaches onDismissRequest.
                                onDismiss()
                            }
                        },
                        modifier = Modifier.align(Alignment.End)
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_close),
                            contentDescription = null
                        )
                    }

                    // If filmRate is null, the title, rating row, rules list and divider are all
                    // skipped. The body text, links and buttons below still show.
                    filmRate?.let {
                        // Title
                        VerticalSpacer(22.dp)
                        Text(
                            text = stringResource(R.string.rule_of_entry_title),
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            color = primaryColor,
                            style = CustomTextStyle.getLargeBold(),
                        )

                        VerticalSpacer(22.dp)
                        // Restriction
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The rate's title field is used as the image model. The placeholder
                            // appears while it loads, when loading fails, and when the model is
                            // null.
                            AsyncImage(
                                model = it.title,
                                contentDescription = stringResource(R.string.rule_of_entry_rating_image),
                                modifier = Modifier
                                    .size(45.dp),
                                placeholder = placeholderPainter,
                                error = placeholderPainter,
                                fallback = placeholderPainter,
                                contentScale = ContentScale.Crop
                            )

                            HorizontalSpacer(12.dp)
                            // The description is limited to four lines and ends with an ellipsis
                            // if it is longer.
                            Text(
                                text = it.description,
                                color = surfaceColor,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 4,
                                style = CustomTextStyle.getSmallRegular()
                            )
                        }

                        // Rules
                        LazyColumn(
                            modifier = Modifier
                                .weight(1f, fill = false)
                                .padding(top = 4.dp)
                                .align(Alignment.CenterHorizontally)
                                .scrollbar(listState),
                            state = listState,
                            contentPadding = PaddingValues(bottom = 20.dp)
                        ) {
                            // The weight with fill set to false on the list above lets a short
                            // rules list take only its own height. A long list takes just the
                            // leftover space under the height cap and scrolls, which keeps the
                            // links and buttons on screen. Each rule is separated by 16dp of top
                            // padding.
                            items(it.rules) { rule ->
                                Box(modifier = Modifier.padding(top = 16.dp)) {
                                    RichTextComponent(text = rule.text)
                                }
                            }
                        }

                        // Divider
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .drawBehind {
                                    // Draws a 1dp line across the Box's full width along its
                                    // bottom edge, which acts as the divider between the rules and
                                    // the body text.
                                    drawLine(
                                        color = dividerColor,
                                        start = Offset(0f, size.height),
                                        end = Offset(size.width, size.height),
                                        strokeWidth = 1.dp.toPx()
                                    )
                                }
                        )
                        VerticalSpacer(16.dp)
                    }

                    // Content
                    Column(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // This body text shows whether or not filmRate is present.
                        Text(
                            text = stringResource(R.string.rule_of_entry_body),
                            color = Color.Black,
                            style = CustomTextStyle.getMediumRegular(),
                        )

                        VerticalSpacer(8.dp)
                        Text(
                            text = stringResource(R.string.rule_of_entry_terms),
                            modifier = Modifier.clickable(
                                onClick = {
                                    if (uiState != EmailVerificationState.ProfileEventType) {
                                        // Opens the dynamic page for the terms type without
                                        // closing the modal first, and does nothing while busy.
                                        rootNavController.navigate(
                                            DynamicPageScreenDestination.createRoute(StaticPageType.TermsAndConditions.toString()).route
                                        )
                                    }
                                }
                            ),
                            style = CustomTextStyle.getMediumRegular().copy(color = linkColor)
                        )

                        VerticalSpacer(8.dp)
                        Text(
                            text = stringResource(R.string.rule_of_entry_house_rule),
                            modifier = Modifier.clickable(
                                onClick = {
                                    if (uiState != EmailVerificationState.ProfileEventType) {
                                        // The house-rule link works the same way as the terms
                                        // link, with the HouseRule page type.
                                        rootNavController.navigate(
                                            DynamicPageScreenDestination.createRoute(StaticPageType.HouseRule.toString()).route
                                        )
                                    }
                                }
                            ),
                            style = CustomTextStyle.getMediumRegular().copy(color = linkColor)
                        )
                    }
                    VerticalSpacer(20.dp)

                    // Footer
                    if (showSecondarySection) {
                        // The icon and footer note appear only when the caller passes
                        // showSecondarySection as true. By default they are hidden.
                        Row(
                            modifier = Modifier.padding(bottom = 32.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(R.drawable.rule_icon),
                                contentDescription = stringResource(R.string.rule_of_entry_note),
                                modifier = Modifier
                                    .size(45.dp)
                            )

                            HorizontalSpacer(12.dp)
                            Text(
                                text = stringResource(R.string.rule_of_entry_footer),
                                color = surfaceColor,
                                style = CustomTextStyle.getCaptionRegular()
                            )
                        }
                    }

                    // Buttons
                    Row {
                        // The outlined button only closes the modal, and ignores taps while busy.
                        // It sends nothing to the view model.
                        PrimaryButtonComponent(
                            modifier = Modifier.weight(1f),
                            labelRes = R.string.rule_of_entry_confirm,
                            style = PrimaryButtonComponentStyle.Outlined,
                            onClick = {
                                if (uiState != EmailVerificationState.ProfileEventType) {
                                    onDismiss()
                                }
                            }
                        )
                        HorizontalSpacer(16.dp)
                        // On each tap, offerProvider is invoked again for every offer field. If it
                        // is null or returns null, every offer and card argument is null and only
                        // the session and screen ids carry values. The result arrives later as an
                        // effect collected above.
                        PrimaryButtonComponent(
                            labelRes = R.string.rule_of_entry_submit,
                            onClick = {
                                viewModel.submit(
                                    sessionId,
                                    screenId,
                                    offerProvider?.invoke()?.offerUIModel?.id,
                                    offerProvider?.invoke()?.cardBinForOffer,
                                    offerProvider?.invoke()?.last4Digits,
                                    offerProvider?.invoke()?.cardExpiryMonth,
                                    offerProvider?.invoke()?.cardExpiryYear,
                                    offerProvider?.invoke()?.unipalPhoneNumber,
                                    offerProvider?.invoke()?.unipalCode,
                                    offerProvider?.invoke()?.unipalStudentId,
                                    offerProvider?.invoke()?.unipalSessionId
                                )
                            },
                            modifier = Modifier.weight(1f),
                            state = primaryButtonState
                        )
                    }
                    // Keeps 20dp of white space below the buttons, inside the rounded background.
                    VerticalSpacer(20.dp)
                }
            }
        }
    }
}
