/*
 * Renders the order cancellation screen from three view-model flows and routes the user's choices
 * back into that view model. The reasons state decides what the scrolling column shows. A picked
 * reason comes back from the bottom-sheet destination through the result recipient and goes to
 * selectReason. The button only sets the local dialog flag, and confirming the dialog calls
 * cancelOrder. The outcome arrives later as a one-time screen event, which a LaunchedEffect turns
 * into a snackbar and, on success, navigation to the booking history tab.
 */
package cancelorder

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resource.DrawableIds
import app.resource.ResourceIds
import components.dialogs.showIconDialog
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import commonui.components.LoadingIndicator
import commonui.components.PrimaryButtonState
import commonui.components.VerticalSpacer
import commonui.components.PrimaryButtonComponent
import com.selmeto.commonui.core.utils.DateFormatter
import com.selmeto.commonui.core.utils.LoadResult
import commonui.form.FormComponent
import commonui.form.TextFormFieldComponent
import commonui.form.requiredValidator
import app.booking2.BookingTab
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import app.booking3.OrderCancellationReason
import kotlinx.coroutines.flow.collectLatest
import app.content.StaticPageType
import app.destinations.CancellationReasonsBottomSheetScreenDestination
import app.destinations.DynamicPageScreenDestination
import app.destinations.MyBookingScreenDestination
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import models2.OrderCancellationReasonUIModel
import models2.toDomain
import models2.toUIModel
import org.koin.androidx.compose.koinViewModel
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import presentation.components.TextOnlyTopAppBarComponent
import snackbar.SnackbarManager
import java.time.LocalDateTime

/**
 * The Scaffold content lambda below never reads its padding parameter, so the lint warning about
 * ignoring it is suppressed.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Destination
@Composable
fun CancelOrderScreen(
    navigator: DestinationsNavigator,
    orderId: String,
    amount: Double,
    dateTime: LocalDateTime?,
    viewModel: CancelOrderViewModel = koinViewModel(),
    cancellationReasonsResultRecipient: ResultRecipient<CancellationReasonsBottomSheetScreenDestination, OrderCancellationReasonUIModel>
) {
    // Each collectAsState subscription triggers recomposition whenever its flow emits, so the UI
    // always reflects the latest cancel, reasons and selection values.
    val cancelState by viewModel.cancelState.collectAsState()
    val reasonsState by viewModel.reasonsState.collectAsState()
    val selectedReason by viewModel.selectedReason.collectAsState()
    // This flag is shared between the cancel button, which sets it, and the dialog's dismiss
    // callback, which clears it. It uses remember, not rememberSaveable, so it resets if the
    // activity is recreated.
    val showConfirmDialog = remember { mutableStateOf(false) }

    // Only a NavResult.Value changes the selection; a cancelled sheet falls into the else branch,
    // so the previously chosen reason stays in place.
    cancellationReasonsResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Value -> {
                viewModel.selectReason(result.value.toDomain())
            }

            else -> Unit
        }
    }
    // The message is resolved here because stringResource is composable and cannot be called
    // inside the LaunchedEffect coroutine. The amount is passed as the format argument.
    val message = stringResource(ResourceIds.cancel_order_description, amount)
    // Handle one-time events (success/failure)
    LaunchedEffect(true) {
        // The constant key means the collector starts once when the screen enters composition and
        // is not restarted on recomposition.
        viewModel.screenEvents.collectLatest { event ->
            when (event) {
                is LoadResult.Idle -> {
                    // An Idle event is the branch treated as a successful cancellation: the
                    // success snackbar is shown, then the screen navigates.
                    SnackbarManager.showSuccess(message)
                    navigator.navigate(
                        MyBookingScreenDestination.createRoute(BookingTab.History),
                    ) {
                        // If a booking screen entry is on the back stack, popping inclusively
                        // removes it and everything above it, including this screen, so Back from
                        // the history tab does not return here.
                        popUpTo(MyBookingScreenDestination.route) { inclusive = true }
                    }
                }

                is LoadResult.Failure -> {
                    // On failure the dialog flag is left untouched, so the confirmation dialog
                    // stays open and confirm can be pressed again.
                    SnackbarManager.showError(event.error)
                }

                else -> Unit
            }
        }
    }
    Scaffold(
        topBar = {
            TextOnlyTopAppBarComponent(
                title = stringResource(ResourceIds.cancel_order_screen_title),
                onBackClick = { navigator.navigateUp() },
            )
        },
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Binding to a local val lets the branches smart-cast the state, for example to read
            // error or cancellationReasons.
            when (val state = reasonsState) {
                is CancelReasonsState.Error<*> -> {
                    // Retry asks the view model to reload the reasons; the screen then follows
                    // whatever reasonsState it emits next.
                    ErrorViewComponent(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .padding(horizontal = 16.dp),
                        error = state.error,
                        onRetry = {
                            viewModel.getOrderCancellationReasons()
                        },
                    )
                }

                is CancelReasonsState.Idle -> {
                }

                is CancelReasonsState.Loading -> {
                    LoaderViewComponent(
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .weight(1f),
                    )
                }

                is CancelReasonsState.Success -> {
                    // A null or empty list means no reason has to be picked. Both the form and the
                    // button check for this case below.
                    val reasons: List<OrderCancellationReason>? = state.cancellationReasons
                    VerticalSpacer(16.dp)
                    Image(
                        painter = painterResource(DrawableIds.cancel_order_illustration),
                        contentDescription = null,
                    )
                    VerticalSpacer(24.dp)
                    Text(
                        text = stringResource(ResourceIds.cancel_reason_title),
                        textAlign = TextAlign.Center,
                        style = CustomTextStyle.titleBold.copy(color = ThemeColors.textPrimary),
                    )
                    VerticalSpacer(24.dp)
                    // The trailing lambda runs only when the terms span inside the description is
                    // tapped, and opens the static terms page.
                    ScreenDescriptionText(amount, dateTime) {
                        navigator.navigate(
                            DynamicPageScreenDestination.createRoute(
                                StaticPageType.TermsAndConditions.toString(),
                            ),
                        )
                    }
                    VerticalSpacer()
                    // The reason field and its label appear only when at least one reason exists.
                    if (!reasons.isNullOrEmpty()) {
                        Text(
                            text = stringResource(ResourceIds.select_cancellation_reason),
                            style = CustomTextStyle.bodyRegular.copy(color = ThemeColors.textSecondary),
                        )
                        VerticalSpacer(16.dp)
                        // Passing state as a lambda makes the form read sheetState.value each time
                        // it evaluates, instead of capturing a single snapshot.
                        FormComponent(
                            state = { viewModel.sheetState.value },
                            fields = {
                                listOf(
                                    CancellationReasonField(
                                        navigator = navigator,
                                        reasonsState = reasonsState,
                                        reason = selectedReason,
                                    ),
                                )
                            },
                        )
                    }
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.BottomCenter,
                    ) {
                        // The button is disabled only when reasons exist and none is selected.
                        // With no reasons it is enabled, and cancelOrder receives a null reason
                        // id.
                        PrimaryButtonComponent(
                            labelRes = ResourceIds.cancel_order_button,
                            onClick = { showConfirmDialog.value = true },
                            color = ThemeColors.danger,
                            state =
                                if (selectedReason == null &&
                                    !reasons.isNullOrEmpty()
                                ) {
                                    PrimaryButtonState.Disabled
                                } else {
                                    PrimaryButtonState.Idle
                                },
                        )
                    }
                    // The dialog is composed only inside the Success branch. Its loading spinner
                    // mirrors cancelState being Loading while the cancel request runs.
                    OrderCancellationConfirmationDialog(
                        showDialog = showConfirmDialog.value,
                        isLoading = cancelState is CancelState.Loading,
                        onConfirm = {
                            viewModel.cancelOrder(
                                orderId = orderId,
                                cancellationReasonId = selectedReason?.id,
                            )
                        },
                        onDismiss = {
                            showConfirmDialog.value = false
                        },
                    )
                }

                else -> Unit
            }
        }
    }
}

/**
 * Builds the form-field descriptor that FormComponent renders. It is composable because it reads
 * string resources and LocalFocusManager.
 */
@Composable
private fun CancellationReasonField(
    navigator: DestinationsNavigator,
    reasonsState: CancelReasonsState,
    reason: OrderCancellationReason?,
): TextFormFieldComponent {
    val focusManager = LocalFocusManager.current
    // The field is read-only and clickable, so its value changes only through the bottom sheet.
    // initValue shows the selected reason's title, or an empty string when nothing is selected,
    // and requiredValidator then applies.
    return TextFormFieldComponent(
        key = "cancellation_reason",
        label = stringResource(ResourceIds.cancellation_reason_hint),
        placeholder = stringResource(ResourceIds.cancellation_reason_hint),
        initValue = reason?.title ?: "",
        trailingIcon = {
            if (reasonsState is CancelReasonsState.Loading) {
                // While reasons load, a spinner replaces the arrow and the field is disabled, so
                // no sheet can open with an incomplete list.
                LoadingIndicator(
                    size = 24.dp,
                    color = ThemeColors.primary,
                )
            } else {
                Icon(
                    imageVector = Icons.Default.KeyboardArrowDown,
                    contentDescription = null,
                )
            }
        },
        readOnly = true,
        isClickable = true,
        isEnabled = reasonsState !is CancelReasonsState.Loading,
        validators =
            listOf(
                requiredValidator(),
            ),
        onClick = {
            if (reasonsState !is CancelReasonsState.Loading) {
                // check for success state
                if (reasonsState is CancelReasonsState.Success) {
                    // Focus is cleared before leaving, so the field does not keep focus when the
                    // screen comes back.
                    focusManager.clearFocus()
                    // The sheet receives the current selection and all reasons as UI models, so it
                    // can mark the existing choice. launchSingleTop keeps repeated taps from
                    // stacking several sheets.
                    navigator.navigate(
                        CancellationReasonsBottomSheetScreenDestination.createRoute(
                            initialValue = reason?.toUIModel(),
                            cancellationReasons = reasonsState.cancellationReasons?.map { it.toUIModel() }?.toTypedArray(),
                        ),
                    ) {
                        launchSingleTop = true
                    }
                }
            }
        },
    )
}

@Composable
private fun OrderCancellationConfirmationDialog(
    showDialog: Boolean,
    isLoading: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The dialog is dismissible, and both dismissing and cancelling call onDismiss, which clears
    // the screen's flag. Confirming does not clear it, so the dialog stays up while isLoading is
    // true.
    showIconDialog(
        visible = showDialog,
        iconResId = DrawableIds.ic_cancel_order_dialog,
        titleResId = ResourceIds.cancel_order_title,
        messageResId = ResourceIds.cancel_order_message,
        isDismissible = true,
        onConfirm = onConfirm,
        onCancel = onDismiss,
        isLoading = isLoading,
    )
}

/**
 * Builds one styled paragraph (prefix, amount, middle, date, suffix, terms) in which only the
 * terms span responds to taps.
 */
@Composable
private fun ScreenDescriptionText(
    amount: Double,
    dateTime: LocalDateTime?,
    onTermsClick: () -> Unit,
) {
    // Uses Double's own string form padded with spaces, so an amount of 150.0 appears as " 150.0 "
    // followed by the currency text and a trailing space.
    val amountString = " $amount ${stringResource(ResourceIds.cancel_order_currency)} "
    val amountStyle = CustomTextStyle.bodySemiBold.copy(color = ThemeColors.primary).toSpanStyle()
    // The date is formatted by DateFormatter and padded with spaces on both sides, like the
    // amount.
    val dateString = " ${DateFormatter.formatDateTime(dateTime)} "
    val dateStyle = CustomTextStyle.bodySemiBold.copy(color = ThemeColors.textPrimary).toSpanStyle()
    val termsString = " ${stringResource(ResourceIds.terms_and_conditions)} "
    val termsStyle = CustomTextStyle.bodySemiBold.copy(color = ThemeColors.link).toSpanStyle()
    val prefixString = stringResource(ResourceIds.cancel_order_description_prefix)
    val prefixStyle = CustomTextStyle.bodyRegular.copy(color = ThemeColors.textSecondary).toSpanStyle()
    val middleString = stringResource(ResourceIds.cancel_order_description_middle)
    val middleStyle = CustomTextStyle.bodyRegular.copy(color = ThemeColors.textSecondary).toSpanStyle()
    val suffixString = stringResource(ResourceIds.cancel_order_description_suffix)
    val suffixStyle = CustomTextStyle.bodyRegular.copy(color = ThemeColors.textSecondary).toSpanStyle()
    val termsKey = "terms_and_conditions_tag"
    val termsAndConditionsString = stringResource(ResourceIds.terms_and_conditions)
    // Concatenates the pieces in the same order they are appended below, so character offsets in
    // fullText match offsets in the annotated string. For example, if the first five pieces total
    // 80 characters, termsString starts at 80 and, because of its leading space, the terms text
    // starts at 81.
    val fullText = prefixString + amountString + middleString + dateString + suffixString + termsString
    val text =
        buildAnnotatedString {
            // A 24sp line height is applied to the whole paragraph. The span styles nested inside
            // it change only colour and weight per piece.
            withStyle(ParagraphStyle(lineHeight = 24.sp)) {
                withStyle(prefixStyle) {
                    append(prefixString)
                }
                withStyle(amountStyle) {
                    append(amountString)
                }
                withStyle(middleStyle) {
                    append(middleString)
                }
                withStyle(dateStyle) {
                    append(dateString)
                }
                withStyle(suffixStyle) {
                    append(suffixString)
                }
                withStyle(termsStyle) {
                    append(termsString)
                }
                // Marks the terms text so a click on it can be detected
                addStringAnnotation(
                    tag = termsKey,
                    annotation = termsAndConditionsString,
                    start = fullText.indexOf(termsAndConditionsString),
                    end = fullText.indexOf(termsAndConditionsString) + termsAndConditionsString.length,
                )
            }
        }
    // ClickableText reports the character offset that was tapped. Querying annotations from that
    // offset to the same offset returns only those covering that character, so taps outside the
    // terms span do nothing.
    ClickableText(
        text = text,
        onClick = { offset ->
            text.getStringAnnotations(termsKey, offset, offset).firstOrNull()?.let {
                // The annotation's value is not used; finding any annotation with the terms tag is
                // enough to open the terms page.
                onTermsClick()
            }
        },
    )
}
