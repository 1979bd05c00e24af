package app.nav.args

import app.commonui.models.OfferUIModel

/**
 * Serializer targets OfferUIModel so f's cast matches.
 */
val offerUIModelNavType =
    OfferUIModelNavType(stringSerializer = ev.a(OfferUIModel::class.java))
