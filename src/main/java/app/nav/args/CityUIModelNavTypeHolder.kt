/*
 * Shared CityUIModelNavType instance that serializes through the library's default Parcelable
 * serializer for CityUIModel.
 */
package app.nav.args

import app.commonui.models.CityUIModel
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val cityUIModelNavType =
    CityUIModelNavType(stringSerializer = DefaultParcelableNavTypeSerializer(CityUIModel::class.java))
