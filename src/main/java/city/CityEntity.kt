/*
 * Serializable city record; cinemaCount defaults to 0 when absent from the input.
 */
package city

import kotlinx.serialization.Serializable

@Serializable
data class CityEntity(
    val databaseId: Int?,
    val id: Int,
    val name: String,
    val cinemaCount: Int = 0,
)
