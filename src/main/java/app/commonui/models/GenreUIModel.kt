/*
 * Genre display data for UI code: id, name and two colour strings.
 */
package app.commonui.models

import kotlinx.serialization.Serializable

@Serializable
data class GenreUIModel(
    val id: Int,
    val name: String,
    val fontColor: String,
    val backgroundColor: String
) {
}
