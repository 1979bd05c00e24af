/*
 * Renders the details screen for one offer from the state flow of an OfferDetailsViewModel, which
 * Koin resolves with the offer id wrapped in OfferDetailsArgs. The scaffold collects that state
 * and shows one of three things: a loader, an error view whose retry calls getOfferDetails, or the
 * scrollable offer content. A single effect listens to the view model's screen events and shows a
 * snackbar for failures. For non-static offers, a button overlaid at the bottom either navigates
 * to the films screen for the preferred city or sets a local flag that opens a confirm dialog, and
 * confirming clears the flag.
 */
package app.offerdetails

import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import presentation.components.RichTextComponent
import presentation.components.TextOnlyTopAppBarComponent
import app.resource.R
import components.dialogs.showDialog as ConfirmDialog
import components.dialogs.OfferDialogsHeader
import commonui.components.ExpandableTextComponent
import commonui.components.PrimaryButtonComponent
import commonui.components.VerticalSpacer
import com.selmeto.commonui.core.utils.ElementType
import com.selmeto.commonui.core.utils.LoadResult
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import coil.compose.AsyncImage
import snackbar.SnackbarManager
import app.offers.applyoffer.OfferExpiryDateComponent
import app.media.HtmlUtils
import ui.ext.getTitle
import ui.ext.testTagFor
import ui.ext.testTagForType
import app.commonui.models.toOfferUIModel
import app.destinations.OfferFilmsScreenDestination
import app.theme.CardShape
import app.theme.CustomTextStyle
import app.theme.OfferTitleColor
import app.theme.SecondaryTextColor
import app.theme.SectionTitleColor
import app.theme.screenContentColor
import offer.Offer
import offer.OfferCategory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * showChooseButton only hides or allows the bottom button and its dialog, and it works together
 * with the category check further down.
 */
@Composable
fun OfferDetailsScreen(
    offerId: String,
    showChooseButton: Boolean,
    viewModel: OfferDetailsViewModel = koinViewModel(parameters = { parametersOf(OfferDetailsArgs(offerId)) }),
    navController: DestinationsNavigator
){
    // Remembered flag that survives recomposition but not a configuration change, since it uses
    // remember rather than rememberSaveable. The choose button sets it to true and the dialog's
    // confirm sets it back to false.
    val showDialog = remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            Box(modifier = Modifier.background(Color.Transparent)) {
                TextOnlyTopAppBarComponent(
                    title = stringResource(id = R.string.offer_details_title),
                    onBackClick = {
                        navController.popBackStack()
                    }
                )
            }
        },
        contentColor = MaterialTheme.colors.screenContentColor
    ){ paddingValues ->
        val state by viewModel.getState().collectAsState()

        // With the constant key true, the collector starts once when this content enters
        // composition and does not restart on recomposition. Only LoadResult.Failure events reach
        // the snackbar, and every other event is ignored.
        LaunchedEffect(true) {
            viewModel.screenEvents.collectLatest { should  ->
                  if (should is LoadResult.Failure)
                      SnackbarManager.showError(should.error)
            }
        }

        // Any state other than Data, Idle or Error falls into the empty else branch and renders
        // nothing below the top bar.
        when (state) {
            is OfferDetailsState.Data -> {


                // If the Data state carries a null offer, this returns from the Scaffold content
                // lambda, which leaves the body blank.
                val details: Offer = (state as OfferDetailsState.Data?)?.offer ?: return@Scaffold

                // Screen name used in the test tags
                val screenName = "offer_details"

                // The Box lets the choose button sit on top of the scrolling column, aligned to
                // the bottom.
                Box(modifier = Modifier.fillMaxHeight()) {
                    // One painter serves as placeholder, error and fallback, so loading, a failed
                    // load and a null coverUrl all show the same image.
                    val placeholder = painterResource(R.drawable.offer_placeholder)

                    // The scaffold padding is applied before the scroll, so the scroll area stays
                    // inside the scaffold insets. The 100.dp bottom padding lets the last content
                    // scroll clear of the overlaid button.
                    Column(
                        modifier = Modifier
                            .padding(paddingValues)
                            .verticalScroll(rememberScrollState())
                            .padding(bottom = 100.dp)
                    ) {

                        // The width fills the row after 20.dp on each side, and the height follows
                        // 16:9. For example, on a 360.dp screen the image is 320.dp wide and
                        // 180.dp tall, with Crop filling the clipped card.
                        AsyncImage(
                            model = details.coverUrl,
                            contentDescription = stringResource(R.string.offer_cover_description),
                            modifier = Modifier
                                .padding(horizontal = 20.dp, vertical = 16.dp)
                                .fillMaxWidth()
                                .aspectRatio(16f / 9f)
                                .clip(CardShape)
                                .testTagFor(screenName, "cover", ElementType.Image),
                            placeholder = placeholder,
                            error = placeholder,
                            fallback = placeholder,
                            contentScale = ContentScale.Crop
                        )

                        Text(
                            text = details.getTitle(),
                            modifier = Modifier.padding(horizontal = 20.dp),
                            style = CustomTextStyle.title.copy(color = OfferTitleColor)
                        )

                        VerticalSpacer(8.dp)

                        // A null description becomes an empty string. The text starts collapsed at
                        // three lines.
                        ExpandableTextComponent(
                            text = details.description ?: "",
                            modifier = Modifier
                                .padding(horizontal = 20.dp)
                                .testTagFor(screenName, "about", ElementType.Text),
                            maxLines = 3
                        )

                        VerticalSpacer(8.dp)

                        // The expiry row and its padding box appear only when endAt is non-null.
                        details.endAt?.let {endDate ->
                            Box(modifier = Modifier.padding(horizontal = 20.dp)) {
                                OfferExpiryDateComponent(
                                    expiryDate = endDate
                                )
                            }
                        }

                        VerticalSpacer(18.dp)

                        // A null terms value becomes an empty string, so the section title still
                        // shows with an empty body.
                        OfferTermsComponent(
                            text = details.termsConditions ?: "",
                            modifier = Modifier
                                .padding(horizontal = 20.dp)
                                .testTagFor(screenName, "terms", ElementType.Text),
                            )

                    }

                    // STATIC offers never get the button or the dialog, whatever value
                    // showChooseButton has.
                    if (details.offerCategory != OfferCategory.STATIC && showChooseButton) {
                        Box(
                            modifier = Modifier
                                .background(Color.Transparent)
                                .fillMaxWidth()
                                .align(Alignment.BottomCenter)
                        ) {
                            // The preferred city is read at click time. Navigation needs both
                            // isAvailableInCity and a non-null city id, so a missing city id also
                            // opens the unavailable-offer dialog.
                            PrimaryButtonComponent(
                                text = stringResource(R.string.choose_movie_button_title),
                                onClick = {
                                    val cityId = viewModel.getPreferredCityId()
                                    if (details.isAvailableInCity && cityId != null)
                                        navController.navigate(
                                            OfferFilmsScreenDestination.createRoute(cityId, details.toOfferUIModel())
                                        )
                                    else  showDialog.value = true
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 20.dp, vertical = 16.dp)
                                    .testTagForType(screenName, "choose_movie_button_title", "button")
                            )
                        }

                        // The dialog is composed whenever this branch is, and its visibility
                        // follows showDialog. Confirming only hides it and does not navigate.
                        ConfirmDialog(
                            visible = showDialog.value,
                            content = { OfferDialogsHeader(details) },
                            title = stringResource(R.string.offer_unavailable_title),
                            messageResId = R.string.offer_unavailable_message,
                            onConfirm = { showDialog.value = false },
                        )
                    }

                }

            }


            // Idle is treated as loading and shows a full-size loader.
            OfferDetailsState.Idle -> {
                LoaderViewComponent( modifier = Modifier.fillMaxSize())
            }

            is OfferDetailsState.Error<*> -> {
                // Retry only calls getOfferDetails. The screen changes once the view model
                // publishes a new state to the collected flow.
                ErrorViewComponent(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(horizontal = 32.dp),
                    error = (state as OfferDetailsState.Error<*>).error,
                    onRetry = {
                        viewModel.getOfferDetails()
                    }
                )
            }

            else -> {}

        }
    }


}

/**
 * Lays out the terms section as a subtitle, a default spacer and then the body text.
 */
@Composable
private fun OfferTermsComponent(modifier: Modifier, text:String){
    Column(
        modifier = modifier
    ) {
        Text(
            text = stringResource(id = R.string.terms_and_conditions),
            style = CustomTextStyle.subtitle.copy(color = SectionTitleColor)
        )
        VerticalSpacer()

        // HtmlUtils.isHtml chooses the renderer. HTML content goes to RichTextComponent without
        // the secondary body style, and plain text uses the body style in SecondaryTextColor.
        if (HtmlUtils.isHtml(text))
            RichTextComponent(text = text)
        else Text(
            text = text,
            style = CustomTextStyle.body.copy(color = SecondaryTextColor)
        )
    }
}
