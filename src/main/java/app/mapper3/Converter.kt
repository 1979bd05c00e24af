/*
 * Maps an AvatarEntity to an Avatar model, copying id and url.
 */
package app.mapper3

import app.avatar.AvatarEntity
import app.model.Avatar

fun AvatarEntity.toPair() =
    Avatar(
        id = id,
        url = url,
    )
