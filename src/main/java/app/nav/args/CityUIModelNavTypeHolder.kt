package app.nav.args

import app.commonui.models.CityUIModel

/**
 * Serializer targets CityUIModel so f's cast matches.
 */
val cityUIModelNavType =
    CityUIModelNavType(stringSerializer = ev.a(CityUIModel::class.java))
