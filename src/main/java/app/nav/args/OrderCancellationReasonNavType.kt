package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import models2.OrderCancellationReasonUIModel

/**
 * Route strings decode through stringSerializer. The Bundle path stores the model as a Parcelable
 * directly.
 */
class OrderCancellationReasonNavType(private val stringSerializer: dv.b_2<Parcelable>) :
    dv.a<OrderCancellationReasonUIModel?>() {

    @Suppress("DEPRECATION")
    override fun a(bundle: Bundle, key: String): OrderCancellationReasonUIModel? {
        return bundle.getParcelable(key)
    }

    // "\u0002null\u0003" marks a null argument in the route
    override fun f(value: String): OrderCancellationReasonUIModel? {
        // Any string other than the null marker goes to the serializer. The cast throws if it
        // yields another type.
        return if (value == "\u0002null\u0003") null else stringSerializer.b(value) as OrderCancellationReasonUIModel
    }

    override fun h(bundle: Bundle, key: String, value: OrderCancellationReasonUIModel?) {
        bundle.putParcelable(key, value)
    }

    /**
     * "%02null%03" percent-decodes to the marker f checks for, so null round-trips.
     */
    fun encodeValue(value: OrderCancellationReasonUIModel?): String =
        if (value == null) "%02null%03"
        else jv.e_2.b(stringSerializer.a(value))

}
