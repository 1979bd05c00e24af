/*
 * Converts a stored menu item entity into the FoodMenuItem model by copying its id and URLs.
 */
package app.mapping3

import app.food.menu.FoodMenuItemEntity
import app.food.model.FoodMenuItem

fun FoodMenuItemEntity.toTokenizeCardModel(): FoodMenuItem {
    return FoodMenuItem(
        id = this.id,
        thumbnailUrl = this.thumbnailUrl,
        fileUrl = this.fileUrl
    )
}
