/*
 * Serializable response holding a list of avatar entities, read from the "avatar" key.
 */
package avatar.response

import app.avatar.AvatarEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.avatar.responses.GetAvatarsResponse")
data class GetAvatarsResponse(@SerialName("avatar") val avatars: List<AvatarEntity>)
