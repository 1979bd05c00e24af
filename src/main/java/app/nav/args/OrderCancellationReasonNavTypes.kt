package app.nav.args

import models2.OrderCancellationReasonUIModel
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * Exposes one shared OrderCancellationReasonNavType whose Parcelable serializer is bound to the
 * OrderCancellationReasonUIModel class.
 */
object OrderCancellationReasonNavTypes {

    val instance: OrderCancellationReasonNavType =
        OrderCancellationReasonNavType(DefaultParcelableNavTypeSerializer(OrderCancellationReasonUIModel::class.java))

}
