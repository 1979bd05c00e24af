/*
 * Carries a notification's id, read flag, type, optional object id and external link, serializable
 * by kotlinx.serialization and parcelable for Android. writeToParcel fixes the parcel layout, and
 * the creator must read the same fields in the same order.
 */
package app.commonui.models

import android.os.Parcel
import android.os.Parcelable
import app.notification2.NotificationType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.commonui.models.NotificationUIModel")
public data class NotificationUIModel(
    private val id: String,
    private val isRead: Boolean,
    private val type: NotificationType,
    private val objectId: String?,
    private val externalLink: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The flag is stored as 1 or 0, and the creator treats any nonzero int as true.
        out.writeInt(if (isRead) 1 else 0)
        // The enum is stored by its constant name, so renaming a NotificationType constant changes
        // what earlier parcels decode to.
        out.writeString(type.name)
        out.writeString(objectId)
        out.writeString(externalLink)
    }

    public fun getId(): String = id

    public fun isRead(): Boolean = isRead

    public fun getType(): NotificationType = type

    public fun getObjectId(): String? = objectId

    public fun getExternalLink(): String? = externalLink

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<NotificationUIModel> = NotificationUIModelCreator()
    }

    public class NotificationUIModelCreator : Parcelable.Creator<NotificationUIModel> {

        /**
         * valueOf throws IllegalArgumentException if the stored name matches no NotificationType
         * constant.
         */
        override fun createFromParcel(parcel: Parcel): NotificationUIModel =
            NotificationUIModel(parcel.readString()!!, parcel.readInt() != 0,
            NotificationType.valueOf(parcel.readString()!!), parcel.readString(),
            parcel.readString())

        override fun newArray(size: Int): Array<NotificationUIModel?> = arrayOfNulls(size)

    }

}
