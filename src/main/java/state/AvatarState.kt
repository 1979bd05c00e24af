/*
 * Avatar loading is idle, loading, failed with a message, or holding the loaded avatar list.
 */
package state

import app.model.Avatar

sealed class AvatarState {
    data class Data(val avatars: List<Avatar>) : AvatarState()
    object AvatarsIdle: AvatarState()
    object AvatarsLoading : AvatarState()
    data class Error(val error: String) : AvatarState()
}
