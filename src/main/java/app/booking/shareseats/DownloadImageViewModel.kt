/*
 * Downloads an image from a URL on a dedicated thread and reports the outcome through a state flow
 * and one-off screen events. ImageDownloadCollector handles each download result. It writes
 * mutableState and calls emitError back on this view model.
 */
package app.booking.shareseats

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.files.DownloadFileRequest
import app.files.OpenFileUseCase
import app.pagination.Resource
import appstate.FailureType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import viewmodels.BaseViewModel

class DownloadImageViewModel(private val downloadFileUseCase: OpenFileUseCase) :
    BaseViewModel<ShareSeatsEvent>() {
    /**
     * Starts as Success before any download. It is internal so that ImageDownloadCollector can set
     * it directly.
     */
    internal val mutableState = MutableStateFlow<ShareSeatsLoadState>(ShareSeatsLoadState.Success)
    val state: StateFlow<ShareSeatsLoadState> = mutableState

    /**
     * A null url skips the download entirely and emits the error event at once.
     */
    fun downloadImage(url: String?, context: Context) {
        url?.let {
            // Each call creates its own single-thread dispatcher. The completion handler closes it
            // when the job ends, whether the job completes, fails or is cancelled with
            // viewModelScope.
            val dispatcher = newSingleThreadContext("DownloadImageThread")
            viewModelScope.launch(dispatcher) {
                downloadFileUseCase.open(DownloadFileRequest(it))
                    .collect(ImageDownloadCollector(this@DownloadImageViewModel, this, context))
            }.invokeOnCompletion { dispatcher.close() }
        } ?: showDownloadError()
    }

    /**
     * Lets the collector take the same error path as a null url.
     */
    internal fun emitError() {
        showDownloadError()
    }

    private fun showDownloadError() {
        // Returns the state to Success before the error event is sent.
        mutableState.value = ShareSeatsLoadState.Success
        emitScreenEvent(
            ShareSeatsEvent.ShowErrorMessageEvent(
                Resource.Error<Nothing>(
                    statusCode = -3,
                    code = FailureType.ShareSeatPlanFailure.ordinal,
                    message = ""
                )
            )
        )
    }
}
