/*
 * Suspends while the scroll animates to the top, and only once it finishes validates every form
 * field.
 */
package contactus5

import androidx.compose.foundation.ScrollState

private suspend fun ScrollToTopCoroutine(
    scrollState: ScrollState,
    viewModel: ContactUsViewModel
) {
    scrollState.animateScrollTo(0)
    viewModel.formState.value.validateAll()
}
