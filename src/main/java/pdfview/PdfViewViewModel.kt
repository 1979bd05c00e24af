/*
 * Starts downloading the PDF at the URL in its parameters as soon as it is created. It exposes the
 * result as a read-only screen state flow. The download flow is collected on a dedicated thread by
 * a stream collector, which writes into the internal mutable state.
 */
package pdfview

import androidx.lifecycle.viewModelScope
import app.files.DownloadFileRequest
import app.files.OpenFileUseCase
import com.selmeto.commonui.core.utils.UiEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import viewmodels.BaseViewModel

class PdfViewViewModel(
    private val downloadFileUseCase: OpenFileUseCase, private val args: PdfViewParams
) : BaseViewModel<UiEvent>() {

    internal val mutableState = MutableStateFlow<PDFViewScreenState>(PDFViewScreenState.Idle)
    val state: StateFlow<PDFViewScreenState> = mutableState

    init {
        getPdfStream()
    }

    fun getPdfStream() {
        // Each call creates its own thread, which is closed once the launched job completes or is
        // cancelled.
        val streamContext = newSingleThreadContext("GetPDFStreamThread")
        viewModelScope.launch(streamContext) {
            val useCaseFlow = downloadFileUseCase.open(
                DownloadFileRequest(url = args.pdfUrl)
            )
            useCaseFlow.collect(PdfStreamCollector(this@PdfViewViewModel, this))
        }.invokeOnCompletion { streamContext.close() }
    }
}
