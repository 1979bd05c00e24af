/*
 * Shows a PDF fetched by a view model under a title bar whose back action navigates up. The screen
 * collects the view model's state and renders one branch per state: nothing for Idle, a loader for
 * Loading, an error view for Error and the PDF stream for Success. Both error views retry by
 * calling getPdfStream on the view model. A local flag, set from the PDF view's page callback,
 * decides whether a loader is drawn in the Success branch.
 */
package pdfview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import components.PDFViewComponent
import presentation.components.TextOnlyTopAppBarComponent
import presentation.components.Orientation
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The default view model comes from Koin with pdfUrl wrapped in PdfViewParams; pdfUrl is read
 * nowhere else, so when a caller supplies its own view model, pdfUrl has no effect here.
 */
@Composable
fun PDFViewScreen(
    navController: DestinationsNavigator,
    pdfUrl: String,
    topBarTitle: String,
    viewModel: PdfViewViewModel = koinViewModel(
        parameters = {
            parametersOf(PdfViewParams(pdfUrl))
        }
    ),
) {
    // Collecting as state makes the screen recompose on every new state the view model emits, and
    // the when below reads its current value.
    val state = viewModel.state.collectAsState()
    // Starts true so the Success branch shows a loader until the PDF view's callback first
    // reports; it is remembered for the whole screen, so a change of state does not reset it.
    var isLoading by remember { mutableStateOf(true) }

    Scaffold(
        topBar = {
            Box(
                modifier = Modifier.background(Color.White)
            ) {
                TextOnlyTopAppBarComponent(
                    title = topBarTitle,
                    onBackClick = { navController.navigateUp() }
                )
            }
        }
    ) { paddingValues ->
        when (val currentState = state.value) {
            is PDFViewScreenState.Idle -> {}
            is PDFViewScreenState.Loading -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                ) {
                    LoaderViewComponent(
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
            is PDFViewScreenState.Error<*> -> ErrorViewComponent(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                error = currentState.error,
                onRetry = { viewModel.getPdfStream() }
            )
            is PDFViewScreenState.Success ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                ){

                    // Box draws its children in order, so this loader is drawn first and the PDF
                    // view, with transparent backgrounds, is drawn above it.
                    if (isLoading) {
                        LoaderViewComponent(modifier = Modifier.fillMaxSize())
                    }

                    // The Success stream is handed straight to the view, and the view's own error
                    // content retries the same way as the Error branch.
                    PDFViewComponent(
                        stream = currentState.pdfStream,
                        modifier = Modifier.align(Alignment.Center),
                        backgroundColor = Color.Transparent,
                        pageBackgroundColor = Color.Transparent,
                        orientation = Orientation.VERTICAL,
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        errorContent = {
                            ErrorViewComponent(
                                modifier = Modifier.fillMaxSize(),
                                onRetry = { viewModel.getPdfStream() }
                            )
                        },
                        // The loader overlay follows the flag reported by the PDF view
                        currentPage = { isVisible, current, total ->
                            isLoading = isVisible
                        }
                    )
                }
        }
    }
}
