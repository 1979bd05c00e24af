/*
 * Maps each UpdateStatusEntity case to the UpdateStatus of the same name; the when expression must
 * stay exhaustive, so every new case needs a branch.
 */
package app.mapper2

import app.general.entities.UpdateStatusEntity
import settings2.UpdateStatus

fun UpdateStatusEntity.toUpdateType() = when (this) {
    UpdateStatusEntity.OptionalUpdate -> UpdateStatus.OptionalUpdate
    UpdateStatusEntity.ForceUpdate -> UpdateStatus.ForceUpdate
    UpdateStatusEntity.NoUpdate -> UpdateStatus.NoUpdate
}
