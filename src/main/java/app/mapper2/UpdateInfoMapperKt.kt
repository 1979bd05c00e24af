/*
 * Maps UpdateInfoEntity to UpdateInfo; a null status stays null and is not converted.
 */
package app.mapper2

import app.general.entities.UpdateInfoEntity
import settings2.UpdateInfo

fun UpdateInfoEntity.toUpdateInfo() = UpdateInfo(status?.toUpdateType())
