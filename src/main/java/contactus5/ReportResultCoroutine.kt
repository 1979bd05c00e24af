/*
 * Maps one contact-form event to a UI effect: errors go to the snackbar, Dismiss navigates back
 * with a result, and Reset shows the supplied message.
 */
package contactus5

import com.ramcosta.composedestinations.result.ResultBackNavigator
import snackbar.SnackbarManager

private fun ReportResultCoroutine(
    event: ContactUsEvent,
    navigator: ResultBackNavigator<ReportSubmissionStatus>,
    message: String
) {
    when (event) {
        is ContactUsEvent.ShowErrorMessageEvent -> SnackbarManager.showError(event.error)
        // Dismiss always hands ReportSubmittedSuccessfully back to the previous screen as the
        // navigation result.
        ContactUsEvent.Dismiss -> navigator.navigateBack(ReportSubmissionStatus.ReportSubmittedSuccessfully)
        // Reset carries no text, so the caller-supplied string is shown.
        ContactUsEvent.Reset -> SnackbarManager.showMessage(message)
    }
}
