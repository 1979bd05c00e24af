/*
 * The three stages the upload box renders: empty, uploading and uploaded.
 */
package presentation.components.upload_file_component

enum class UploadState {
    Idle,
    UploadingFile,
    FileUploaded
}
