package snackbar

import androidx.annotation.DrawableRes
import kotlinx.serialization.Serializable

/**
 * What one snackbar shows; SnackbarManager sends it as JSON in the snackbar's message field.
 */
@Serializable
data class SnackbarMessage(
    val message: String,
    val title: String = "",
    @DrawableRes val icon: Int? = null,
    val type: SnackbarType = SnackbarType.Default,
)
