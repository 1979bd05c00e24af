package app.nav.args

import app.commonui.models.OfferInputModel

val offerInputModelNavType =
    OfferInputModelNavType(stringSerializer = ev.a(OfferInputModel::class.java))
