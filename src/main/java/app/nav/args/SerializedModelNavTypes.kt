package app.nav.args

import app.commonui.models.OrderUiModel
import app.navigation.codec.RouteCodec

/**
 * Provides one shared SerializedModelNavType whose RouteCodec is built from OrderUiModel's
 * serializer().
 */
object SerializedModelNavTypes {
    val instance: SerializedModelNavType =
        SerializedModelNavType(RouteCodec(OrderUiModel.serializer()))
}
