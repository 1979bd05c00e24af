package app.nav.args

import app.navigation.codec.RouteCodec
import models2.TopUpUIModel

/**
 * Provides one shared SerializedModelCNavType whose RouteCodec is built from TopUpUIModel's
 * serializer().
 */
object SerializedModelCNavTypes {
    val instance: SerializedModelCNavType =
        SerializedModelCNavType(RouteCodec(TopUpUIModel.serializer()))
}
