package film.responses

import film.entities.FinderSearchItemDataEntity
import kotlinx.serialization.Serializable

/**
 * Finder search matches and recent searches; each item is mapped to the domain with toPromotion.
 */
@Serializable
data class FinderSearchResponse(
    val data: List<FinderSearchItemDataEntity>
)
