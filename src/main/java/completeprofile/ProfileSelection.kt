/*
 * Enumerates the two profile choices: a profile picture or a gender.
 */
package completeprofile

enum class ProfileSelection {
    SelectProfilePicture,
    SelectGender
}
