/*
 * Describes one selectable filter entry tagged with its kind; it can be parcelled into Android
 * bundles and serialized.
 */
package app.commonui.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("com.selmeto.commonui.models.FilterDataItem")
data class FilterDataItem(
    val id: Int,
    val title: String,
    val type: FilterDataType
) : Parcelable
