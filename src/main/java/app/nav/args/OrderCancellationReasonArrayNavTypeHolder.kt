package app.nav.args

import models2.OrderCancellationReasonUIModel

/**
 * Serializer targets OrderCancellationReasonUIModel so each element cast matches.
 */
val orderCancellationReasonArrayNavType =
    OrderCancellationReasonArrayNavType(
        serializer = ev.a(
            OrderCancellationReasonUIModel::class.java
        )
    )
