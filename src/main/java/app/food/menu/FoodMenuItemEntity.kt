package app.food.menu

import kotlinx.serialization.Serializable

/**
 * An image food menu entity.
 *
 * @property id unique identifier of this food menu.
 * @property thumbnailUrl url where the thumbnail preview of [fileUrl] is located at.
 * @property fileUrl url where the file to display when menu is tapped is located
 * */
@Serializable
data class FoodMenuItemEntity(
    val id: String,
    val thumbnailUrl: String?,
    val fileUrl: String
) {
    /**
     * An empty companion lets extension functions be declared on FoodMenuItemEntity.Companion.
     */
    companion object
}
