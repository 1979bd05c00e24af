/*
 * Wraps the chosen FilterDataItem so the finder search screen's result can travel in a Parcel.
 * writeToParcel stores the filter as a nested Parcelable and CREATOR reads it back with this
 * class's class loader, so both sides must keep the same order. Equality and hashing depend only
 * on the filter.
 */
package app.finder.search

import android.os.Parcel
import android.os.Parcelable
import app.commonui.models.FilterDataItem

/**
 * 	Result of the finder search screen
 *
 * 	@property filter [FilterDataItem]
 */
class FinderSearchScreenResult(
	val filter: FilterDataItem,
): Parcelable {
	/**
	 * No file descriptors are written, so the bitmask is 0.
	 */
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * 	Implement equals and hashCode to compare the values
	 */

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is FinderSearchScreenResult) return false

		if (filter != other.filter) return false

		return true
	}

	override fun hashCode(): Int {
		return filter.hashCode()
	}

	override fun toString(): String {
		return "FinderSearchScreenResult(filter=$filter)"
	}

	/**
	 *  Writes the [FilterDataItem] as a `Parcelable`
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		// Flags are passed on unchanged to the nested write.
		out.writeParcelable(filter, flags)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<FinderSearchScreenResult> = object : Parcelable.Creator<FinderSearchScreenResult> {
			// Suppresses the deprecation warning on the class-loader overload of readParcelable.
			@Suppress("DEPRECATION")
			override fun createFromParcel(parcel: Parcel): FinderSearchScreenResult {
				// The !! throws if a null was read, so the parcel must hold a non-null filter.
				return FinderSearchScreenResult(
					filter = parcel.readParcelable(FinderSearchScreenResult::class.java.classLoader)!!
				)
			}

			override fun newArray(size: Int): Array<FinderSearchScreenResult?> {
				return arrayOfNulls(size)
			}
		}
	}
}
