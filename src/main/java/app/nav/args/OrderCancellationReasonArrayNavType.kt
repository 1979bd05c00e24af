package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import models2.OrderCancellationReasonUIModel

/**
 * Same bracketed, "%2C"-separated string format as CinemaUIModelArrayNavType.
 */
class OrderCancellationReasonArrayNavType(private val serializer: dv.b_2<Parcelable>) :
    dv.a<Array<OrderCancellationReasonUIModel>?>() {
    override fun a(bundle: Bundle, key: String) =
        bundle.getParcelableArray(key) as Array<OrderCancellationReasonUIModel>?

    override fun f(value: String): Array<OrderCancellationReasonUIModel>? = when (value) {
        "\u0002null\u0003" -> null
        "[]" -> emptyArray()
        else -> {
            // Strips the brackets and splits on "%2C". "[]" is handled above, since it would
            // otherwise decode to one empty element.
            val stringArray = value.subSequence(1, value.length - 1).split("%2C")
            Array(stringArray.size) {
                serializer.b(stringArray[it]) as OrderCancellationReasonUIModel
            }
        }
    }

    override fun h(bundle: Bundle, key: String, value: Array<OrderCancellationReasonUIModel>?) =
        bundle.putParcelableArray(key, value)

    fun serializeValue(value: Array<OrderCancellationReasonUIModel>?): String =
        if (value === null) "%02null%03"
        else {
            // With items A and B this builds "[A%2CB]", which f splits back into two elements.
            jv.e_2.b("[${value.joinToString(separator = "%2C") {
                serializer.a(it)
            }}]")
        }
}
