package app.nav.args

import models2.UserUIModel
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * Exposes one shared UserNavType whose Parcelable serializer is bound to the UserUIModel class.
 */
object UserNavTypes {

    val instance: UserNavType =
        UserNavType(DefaultParcelableNavTypeSerializer(UserUIModel::class.java))

}
