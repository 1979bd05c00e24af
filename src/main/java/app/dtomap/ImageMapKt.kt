/*
 * Builds a Director from a DirectorEntity, turning a null first name, last name or image URL into
 * an empty string.
 */
package app.dtomap

import app.film.Director
import film.entities.DirectorEntity

fun DirectorEntity.toImage(): Director =
    Director(
        id,
        firstName ?: "",
        lastName ?: "",
        imageUrl ?: "",
    )
