/*
 * Shared CinemaUIModelArrayNavType built on the library's default Parcelable serializer for
 * CinemaUIModel.
 */
package app.nav.args

import app.commonui.models.CinemaUIModel
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val cinemaUIModelArrayNavType =
    CinemaUIModelArrayNavType(serializer = DefaultParcelableNavTypeSerializer(CinemaUIModel::class.java))
