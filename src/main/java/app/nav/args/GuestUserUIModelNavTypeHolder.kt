package app.nav.args

import app.commonui.models.GuestUserUIModel

/**
 * One shared adapter, so encoding and parsing use the same serializer.
 */
internal object GuestUserUIModelNavTypeHolder {
    val adapter = GuestUserUIModelNavType(
        serializer = om.a(GuestUserUIModel.serializer())
    )
}
