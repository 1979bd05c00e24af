package app.nav.args

import app.commonui.models.FilterDataItem

object FilterDataItemArrayNavTypes {

    /**
     * The class passed here must match the cast in f, or decoding throws.
     */
    val instance: FilterDataItemArrayNavType =
        FilterDataItemArrayNavType(ev.a(FilterDataItem::class.java))

}
