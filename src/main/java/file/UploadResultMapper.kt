/*
 * Wraps FileModelMapper.map as a function from UploadedFileEntity to UploadResult.
 */
package file

import data.file.entities.UploadedFileEntity
import file.mappers.FileModelMapper
import app.file.model.UploadResult

object UploadResultMapper : (UploadedFileEntity) -> UploadResult {
  override fun invoke(entity: UploadedFileEntity) = FileModelMapper.map(entity)
}
