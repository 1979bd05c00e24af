/*
 * Cancellation reason made parcelable so it can be passed through Android bundles.
 */
package models2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderCancellationReasonUIModel(
  val id: Int,
  val title: String
): Parcelable
