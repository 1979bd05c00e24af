/*
 * Copies a BookMarkEntity's id, name and both colours into a BookMark without applying defaults.
 */
package app.dtomap

import app.film.BookMark
import film.entities.BookMarkEntity

fun BookMarkEntity.toAddress(): BookMark =
    BookMark(
        id,
        name,
        fontColor,
        backgroundColor,
    )
