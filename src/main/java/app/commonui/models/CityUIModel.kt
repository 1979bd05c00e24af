/*
 * Holds one city's id, name and cinema count; it can be parcelled or serialized.
 */
package app.commonui.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CityUIModel(val id: Int, val name: String, val cinemaCount: Int) : Parcelable
