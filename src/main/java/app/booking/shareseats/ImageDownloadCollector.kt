/*
 * Maps each Resource emitted by the download flow onto the owning view model. Loading sets the
 * Loading state and Error reports the download error. Success saves the stream through ImageSaver
 * and emits a share event with the resulting URI.
 */
package app.booking.shareseats

import android.content.Context
import app.pagination.Resource
import com.selmeto.commonui.core.utils.ImageSaver
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ImageDownloadCollector(
    private val viewModel: DownloadImageViewModel,
    private val scope: CoroutineScope,
    private val context: Context
) : FlowCollector<Resource<InputStream>> {
    override suspend fun emit(value: Resource<InputStream>) {
        when (value) {
            is Resource.Error -> {
                viewModel.emitError()
            }

            is Resource.Loading -> viewModel.mutableState.value = ShareSeatsLoadState.Loading
            is Resource.Success -> {
                // A Success with null data, or a save that yields no URI, falls back to the same
                // error event.
                value.data?.let {
                    ImageSaver.saveImageUri(
                        it,
                        context
                    )?.let { uri ->
                        with(viewModel) {
                            mutableState.value = ShareSeatsLoadState.Success
                            emitScreenEvent(ShareSeatsEvent.ShareImageEvent(uri))
                        }
                    } ?: run {
                        viewModel.emitError()
                    }
                } ?: run { viewModel.emitError() }
            }
        }
    }
}
