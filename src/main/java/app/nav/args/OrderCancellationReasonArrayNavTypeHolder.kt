/*
 * Shared OrderCancellationReasonArrayNavType whose element serializer is the library's default
 * Parcelable serializer bound to OrderCancellationReasonUIModel.
 */
package app.nav.args

import models2.OrderCancellationReasonUIModel
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val orderCancellationReasonArrayNavType =
    OrderCancellationReasonArrayNavType(
        serializer = DefaultParcelableNavTypeSerializer(
            OrderCancellationReasonUIModel::class.java
        )
    )
