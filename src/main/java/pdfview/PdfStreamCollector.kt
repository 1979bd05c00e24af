/*
 * Turns each emission of a downloaded PDF stream into a screen state on the view model by writing
 * straight to its internal mutable state flow. Loading maps to the loading state and a success
 * that carries a stream maps to success. An error and a success with null data both become the
 * same fixed error. Other resource variants leave the state unchanged.
 */
package pdfview

import app.pagination.Resource
import appstate.FailureType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import java.io.InputStream

internal class PdfStreamCollector(
    private val viewModel: PdfViewViewModel,
    private val scope: CoroutineScope,
) : FlowCollector<Resource<InputStream>> {

    override suspend fun emit(value: Resource<InputStream>) {

        when (value) {

            is Resource.Loading -> {
                viewModel.mutableState.value = PDFViewScreenState.Loading
            }

            is Resource.Error -> {
                // The incoming error's own fields are not passed on: the code and the failure
                // type's ordinal stay fixed.
                viewModel.mutableState.value = PDFViewScreenState.Error(
                    Resource.Error<InputStream>(
                        -3,
                        FailureType.DownloadFoodMenuFailure.ordinal,
                        ""
                    )
                )
            }

            is Resource.Success -> {
                with(value.data) {
                    if (this != null) {
                        viewModel.mutableState.value = PDFViewScreenState.Success(this)
                    } else {
                        viewModel.mutableState.value = PDFViewScreenState.Error(
                            Resource.Error<InputStream>(
                                -3,
                                FailureType.DownloadFoodMenuFailure.ordinal,
                                ""
                            )
                        )
                    }
                }
            }

            else -> Unit
        }
    }
}
