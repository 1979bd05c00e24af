package app.dtomap

import app.film.FinderSearchItemData
import film.entities.FinderSearchItemDataEntity

/**
 * search is converted with toPromotionType. The other fields pass through in constructor order.
 */
fun FinderSearchItemDataEntity.toPromotion(): FinderSearchItemData =
    FinderSearchItemData(
        name,
        toPromotionType(search),
        id,
        isDisabled,
    )
