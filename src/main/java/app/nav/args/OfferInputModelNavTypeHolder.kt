/*
 * Shared OfferInputModelNavType instance, using the library's default Parcelable serializer bound
 * to OfferInputModel.
 */
package app.nav.args

import app.commonui.models.OfferInputModel
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val offerInputModelNavType =
    OfferInputModelNavType(stringSerializer = DefaultParcelableNavTypeSerializer(OfferInputModel::class.java))
