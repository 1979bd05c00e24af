package app.filmdetails

import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.snackbar.SnackbarData
import snackbar.SnackbarManager
import snackbar.SnackbarType

internal class FilmDetailsEffectHandler(
    private val errorMessage: String
) : suspend (DetailsResult) -> Unit {

    override suspend fun invoke(state: DetailsResult) {
        when (state) {
            is DetailsResult.FailureState -> {
                // Failures surface their own error rather than the supplied message.
                SnackbarManager.showError(
                    error = (state as DetailsResult.FailureState).error
                )
            }

            DetailsResult.PendingState -> {
                // Pending shows the constructor's errorMessage as a Default snackbar, distinct
                // from the error and success styles.
                SnackbarManager.showMessage(
                    SnackbarData(
                        message = errorMessage,
                        iconRes = ResourceIdsMain.snackbarIcon,
                        type = SnackbarType.Default
                    )
                )
            }

            DetailsResult.DoneState -> {
                SnackbarManager.showSuccessResource(
                    resId = ResourceIds.successMessage
                )
            }
        }
    }
}
