package app.nav.args

import app.commonui.models.CinemaUIModel

/**
 * Serializer targets CinemaUIModel so each decoded element can be cast.
 */
val cinemaUIModelArrayNavType =
    CinemaUIModelArrayNavType(serializer = ev.a(CinemaUIModel::class.java))
