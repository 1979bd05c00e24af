package app.dtomap

import app.film.FilmRule
import film.entities.FilmRuleEntity

/**
 * ruleId and text pass through in constructor order with no defaults.
 */
fun FilmRuleEntity.toTag(): FilmRule =
    FilmRule(
        ruleId,
        text,
    )
