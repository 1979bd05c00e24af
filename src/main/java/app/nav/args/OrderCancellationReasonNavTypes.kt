package app.nav.args

import models2.OrderCancellationReasonUIModel

object OrderCancellationReasonNavTypes {

    /**
     * The class passed here must match the cast in f, or decoding throws.
     */
    val instance: OrderCancellationReasonNavType =
        OrderCancellationReasonNavType(ev.a(OrderCancellationReasonUIModel::class.java))

}
