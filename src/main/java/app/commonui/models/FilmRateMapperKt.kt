/*
 * Converts film rates and their rules between the UI models and the app.film domain types, copying
 * every field one-to-one in both directions.
 */
package app.commonui.models

/**
 * Rules are mapped element by element, so the list keeps its order and an empty list stays empty.
 */
fun FilmRateUIModel.toDomainFilmRate(): app.film.FilmRate {
    return app.film.FilmRate(
        id = id,
        title = title,
        fontColor = fontColor,
        backgroundColor = backgroundColor,
        icon = icon,
        description = description,
        rules = rules.map { it.toDomainFilmRule() }
    )
}

fun FilmRuleUIModel.toDomainFilmRule(): app.film.FilmRule {
    return app.film.FilmRule(
        id = id,
        text = text
    )
}

fun app.film.FilmRate.toFilmRate(): FilmRateUIModel {
    return FilmRateUIModel(
        id = id,
        title = title,
        fontColor = fontColor,
        backgroundColor = backgroundColor,
        icon = icon,
        description = description,
        rules = rules.map { it.toFilmRule() }
    )
}

fun app.film.FilmRule.toFilmRule(): FilmRuleUIModel {
    return FilmRuleUIModel(
        id = id,
        text = text
    )
}
