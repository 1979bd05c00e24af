package app.nav.args

import app.commonui.models.InitializeOrderUIModel

/**
 * One shared adapter, so encoding and parsing use the same serializer.
 */
internal object InitializeOrderUIModelNavTypeHolder {
    val adapter = InitializeOrderUIModelNavType(
        serializer = om.a(InitializeOrderUIModel.serializer())
    )
}
