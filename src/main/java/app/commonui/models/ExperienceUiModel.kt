/*
 * Defines the UI model of a film experience, serializable with kotlinx.serialization under a fixed
 * serial name and parcelable through hand-written Parcel code. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. equals, hashCode and
 * toString cover all nine properties.
 */
package app.commonui.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.commonui.models.ExperienceUIModel")
data class ExperienceUiModel(
    val id: Int,
    val name: String,
    val cover: String?,
    val imageUrl: String?,
    val logo: String?,
    val description: String,
    val imagesList: List<String>?,
    val sessions: List<ExperienceSessionUIModel>?,
    val uniqueName: String?,
) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the parcel format, so any field added, removed or reordered must
     * change createFromParcel in the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(cover)
        parcel.writeString(imageUrl)
        parcel.writeString(logo)
        parcel.writeString(description)
        parcel.writeStringList(imagesList)
        // Sessions are written as a presence flag (0 for null, 1 otherwise), then the count, then
        // each element; three sessions give 1, 3 and three element records.
        if (sessions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sessions.size)
            for (i in sessions) {
                i.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(uniqueName)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExperienceUiModel) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (cover != other.cover) return false
        if (imageUrl != other.imageUrl) return false
        if (logo != other.logo) return false
        if (description != other.description) return false
        if (imagesList != other.imagesList) return false
        if (sessions != other.sessions) return false
        if (uniqueName != other.uniqueName) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the 31-multiplier combination, with each null property contributing 0; for example,
        // id 7 starts result at 7, and the next step gives 217 plus the name hash.
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + description.hashCode()
        result = 31 * result + (imagesList?.hashCode() ?: 0)
        result = 31 * result + (sessions?.hashCode() ?: 0)
        result = 31 * result + (uniqueName?.hashCode() ?: 0)
        return result
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's Parcel
     * machinery looks up by name.
     */
    companion object CREATOR : Parcelable.Creator<ExperienceUiModel> {
        override fun createFromParcel(parcel: Parcel): ExperienceUiModel {
            // name and description are asserted non-null with !!, which holds because
            // writeToParcel writes them from non-null properties; imagesList comes back null when
            // a null list was written.
            return ExperienceUiModel(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                cover = parcel.readString(),
                imageUrl = parcel.readString(),
                logo = parcel.readString(),
                description = parcel.readString()!!,
                imagesList = parcel.createStringArrayList(),
                sessions = if (parcel.readInt() == 0) {
                    null
                } else {
                    // After a flag of 1, the count presizes the list, and each element is read
                    // with the parcelize creator of ExperienceSessionUIModel to match the element
                    // writes.
                    parcel.readInt().let { size ->
                        ArrayList<ExperienceSessionUIModel>(size).apply {
                            for (i in 0 until size) {
                                add(kotlinx.parcelize.parcelableCreator<ExperienceSessionUIModel>().createFromParcel(parcel))
                            }
                        }
                    }
                },
                uniqueName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ExperienceUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        // Prints the type name as ExperienceUIModel, spelled like the serial name rather than the
        // class name.
        return "ExperienceUIModel(id=$id, name=$name, cover=$cover, imageUrl=$imageUrl, logo=$logo, description=$description, imagesList=$imagesList, sessions=$sessions, uniqueName=$uniqueName)"
    }

}
