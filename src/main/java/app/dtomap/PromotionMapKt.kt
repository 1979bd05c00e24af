package app.dtomap

import app.film.FinderSearchItemData
import film.entities.FinderSearchItemDataEntity

/**
 * searchableType is converted with toPromotionType. The other fields pass through in constructor order.
 */
fun FinderSearchItemDataEntity.toPromotion(): FinderSearchItemData =
    FinderSearchItemData(
        name,
        toPromotionType(searchableType),
        searchableId,
        isDisabled,
    )
