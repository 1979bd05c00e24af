/*
 * Exposes one shared GuestUserUIModel navigation adapter built over the model's serializer.
 */
package app.nav.args

import app.commonui.models.GuestUserUIModel
import app.navigation.codec.RouteCodec

internal object GuestUserUIModelNavTypeHolder {
    val adapter = GuestUserUIModelNavType(
        serializer = RouteCodec(GuestUserUIModel.serializer())
    )
}
