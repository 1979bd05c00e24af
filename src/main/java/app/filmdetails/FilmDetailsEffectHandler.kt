/*
 * Turns each details result into a snackbar through the shared SnackbarManager, as a suspending
 * handler.
 */
package app.filmdetails

import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import snackbar.SnackbarMessage
import snackbar.SnackbarManager
import snackbar.SnackbarType

internal class FilmDetailsEffectHandler(
    private val errorMessage: String
) : suspend (DetailsResult) -> Unit {

    override suspend fun invoke(state: DetailsResult) {
        // Failure shows the carried error, pending shows the message given to the constructor with
        // the default type and icon, and done shows the success resource message.
        when (state) {
            is DetailsResult.FailureState -> {
                // The error comes from the failure state itself, not from the constructor.
                SnackbarManager.showError(
                    error = (state as DetailsResult.FailureState).error
                )
            }

            DetailsResult.PendingState -> {
                // This branch shows the constructor's message text, not a resource id.
                SnackbarManager.showMessage(
                    SnackbarMessage(
                        message = errorMessage,
                        icon = ResourceIdsMain.snackbarIcon,
                        type = SnackbarType.Default
                    )
                )
            }

            DetailsResult.DoneState -> {
                SnackbarManager.showSuccessResource(
                    messageResourceId = ResourceIds.successMessage
                )
            }
        }
    }
}
