/*
 * Parcelable result holding the cinemas picked in the cinema bottom sheet.
 */
package dradevik

import android.os.Parcelable
import app.commonui.models.CinemaUIModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class DradeVikBottomSheetResult(
    val selectedCinemas: List<CinemaUIModel>
) : Parcelable
