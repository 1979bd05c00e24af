/*
 * A Parcelable holder of a filter list, generated by Parcelize.
 */
package finder

import android.os.Parcelable
import app.commonui.models.FilterDataItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class FinderResultScreenResult(val filters: List<FilterDataItem>): Parcelable
