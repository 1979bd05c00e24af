/*
 * Copies a FilmRule entity's id and text into the app FilmRule; the entity type is imported under
 * an alias.
 */
package app.dtomap

import app.film.FilmRule
import film.entities.FilmRule as FilmRuleEntity

fun FilmRuleEntity.toTag(): FilmRule =
    FilmRule(
        id,
        text,
    )
