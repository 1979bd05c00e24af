/*
 * Converts an upload response into the domain UploadResult, keeping only its url.
 */
package file.mappers

import app.file.model.UploadResult
import data.file.entities.UploadedFileEntity

object FileModelMapper {
    fun map(entity: UploadedFileEntity): UploadResult = UploadResult(url = entity.url)
}
