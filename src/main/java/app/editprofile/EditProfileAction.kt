/*
 * Names the three actions the edit-profile screen can request.
 */
package app.editprofile

enum class EditProfileAction { SelectProfilePicture, SelectGender, UpdateEmailOrPhoneNumber }
