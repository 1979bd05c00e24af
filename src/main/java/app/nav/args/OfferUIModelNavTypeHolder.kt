/*
 * Shared OfferUIModelNavType instance backed by the library's default Parcelable serializer for
 * OfferUIModel.
 */
package app.nav.args

import app.commonui.models.OfferUIModel
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val offerUIModelNavType =
    OfferUIModelNavType(stringSerializer = DefaultParcelableNavTypeSerializer(OfferUIModel::class.java))
