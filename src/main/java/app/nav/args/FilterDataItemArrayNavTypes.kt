package app.nav.args

import app.commonui.models.FilterDataItem
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * Exposes one shared FilterDataItemArrayNavType whose element serializer is bound to the
 * FilterDataItem class.
 */
object FilterDataItemArrayNavTypes {

    val instance: FilterDataItemArrayNavType =
        FilterDataItemArrayNavType(DefaultParcelableNavTypeSerializer(FilterDataItem::class.java))

}
