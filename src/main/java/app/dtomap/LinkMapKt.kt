/*
 * Builds a Cast from a CastEntity; a null name or image URL becomes an empty string, as in
 * toImage.
 */
package app.dtomap

import app.film.Cast
import film.entities.CastEntity

fun CastEntity.toLink(): Cast =
    Cast(
        id,
        firstName ?: "",
        lastName ?: "",
        imageUrl ?: ""
    )
