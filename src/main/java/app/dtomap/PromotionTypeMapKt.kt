/*
 * Maps search types between SearchableType and FinderSearchTypeEntity in both directions, pairing
 * constants of the same name, so toPromotionType(x.toPromotionTypeDto()) returns x. Neither when
 * has an else branch, so a new type must be mapped in both.
 */
package app.dtomap

import app.film.SearchableType
import film.entities.FinderSearchTypeEntity

fun SearchableType.toPromotionTypeDto(): FinderSearchTypeEntity =
    when (this) {
        SearchableType.Film -> FinderSearchTypeEntity.Film
        SearchableType.Cinema -> FinderSearchTypeEntity.Cinema
        SearchableType.Experience -> FinderSearchTypeEntity.Experience
    }

/**
 * The return type SearchableType is inferred from the branches.
 */
fun toPromotionType(finderSearchTypeEntity: FinderSearchTypeEntity) =
    when (finderSearchTypeEntity) {
        FinderSearchTypeEntity.Film -> SearchableType.Film
        FinderSearchTypeEntity.Cinema -> SearchableType.Cinema
        FinderSearchTypeEntity.Experience -> SearchableType.Experience
    }
