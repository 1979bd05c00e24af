/*
 * Response wrapper whose data field holds one serialized cinema.
 */
package app.cinema.response

import cinema2.CinemaEntity
import kotlinx.serialization.Serializable

@Serializable
data class GetCinemaDetailsResponse(
    val data: CinemaEntity,
)
