/*
 * Holds one experience with its sessions and image list; logo, cover, imageUrl and uniqueName may
 * be null.
 */
package app.film

data class FilmExperience(
    val id: Int,
    val name: String,
    val description: String,
    val logo: String?,
    val cover: String?,
    val imageUrl: String?,
    val sessions: List<FilmExperienceSession>,
    val filterIsDisabled: Boolean,
    val imagesList: List<String>,
    val uniqueName: String?
)
