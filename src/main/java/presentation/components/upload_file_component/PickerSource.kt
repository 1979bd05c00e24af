/*
 * The three sources the upload bottom sheet hands back to its caller.
 */
package presentation.components.upload_file_component

enum class PickerSource {
    Camera, Gallery, File
}
