package app.nav.args

import app.commonui.models.PaymentDetailsUIModel
import app.navigation.codec.RouteCodec

/**
 * Provides one shared SerializedModelBNavType whose RouteCodec is built from
 * PaymentDetailsUIModel's serializer().
 */
object SerializedModelBNavTypes {
    val instance: SerializedModelBNavType =
        SerializedModelBNavType(RouteCodec(PaymentDetailsUIModel.serializer()))
}
