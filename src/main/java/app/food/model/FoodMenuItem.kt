/*
 * Holds one menu entry: an id, an optional thumbnail URL and a file URL.
 */
package app.food.model

data class FoodMenuItem(
    val id: String,
    val thumbnailUrl: String?,
    val fileUrl: String
)
