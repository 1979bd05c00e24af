/*
 * Keeps a single InitializeOrderUIModel navigation adapter, its codec wrapping the model's
 * serializer.
 */
package app.nav.args

import app.commonui.models.InitializeOrderUIModel
import app.navigation.codec.RouteCodec

internal object InitializeOrderUIModelNavTypeHolder {
    val adapter = InitializeOrderUIModelNavType(
        serializer = RouteCodec(InitializeOrderUIModel.serializer())
    )
}
