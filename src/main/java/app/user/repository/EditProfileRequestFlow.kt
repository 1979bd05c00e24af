/*
 * Saves profile edits, uploading a new avatar image first when a file is given. The avatar URL
 * sent to the server is the upload's URL after a successful upload; otherwise it is the current
 * avatar's URL, or null when there is no avatar. The final register call's ApiResponse is
 * converted through toResult and returned.
 */
package app.user.repository

import app.model.Avatar
import app.pagination.Resource
import app.response.ApiResponse
import app.user.model.Gender as ModelGender
import app.user.mapper.toGender
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import ui.EditProfileResponse
import java.io.File
import java.time.LocalDate

private class EditProfileRequestFlow(
    private val avatar: Avatar?,
    private val file: File?,
    private val repository: UserRepositoryImpl,
    private val firstName: String,
    private val lastName: String,
    private val dateOfBirth: LocalDate,
    private val gender: ModelGender?
) {
    suspend fun invoke(): Resource<EditProfileResponse> {
        var finalUrl = avatar?.url
        // A new photo is uploaded first; on success its URL replaces the current avatar URL
        if (file != null) {
            val part = MultipartBody.Part.createFormData("file", file.name, file.readBytes().toRequestBody("image/*".toMediaType()))
            val uploadResult = repository.fileRemoteDataSource.fetchFile(part)
            if (uploadResult is ApiResponse.Success) {
                finalUrl = uploadResult.body?.url ?: ""
            } else {
                uploadResult.toResult()
            }
        }
        // A null gender stays null through the safe call, so no gender value is mapped.
        val resultApi = repository.remoteDataSource.register(firstName, lastName, dateOfBirth, gender?.toGender(), finalUrl)
        return resultApi.toResult()
    }
}
