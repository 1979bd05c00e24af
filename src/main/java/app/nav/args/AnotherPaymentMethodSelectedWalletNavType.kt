/*
 * Converts an optional AnotherPaymentMethodSelectedWallet navigation argument between Bundle,
 * SavedStateHandle and route-string forms. Only the route form uses the injected serializer:
 * serializeValue route-encodes the serializer's text, and parseValue hands text back to that same
 * serializer. Both directions must therefore be given one serializer instance.
 */
package app.nav.args

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import android.os.Parcelable
import booking.anothermethod.AnotherPaymentMethodSelectedWallet
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class AnotherPaymentMethodSelectedWalletNavType(private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<AnotherPaymentMethodSelectedWallet?>() {
    override fun get(bundle: Bundle, key: String) =
        bundle.getParcelable<Parcelable>(key) as AnotherPaymentMethodSelectedWallet?

    override fun get(savedStateHandle: SavedStateHandle, key: String): AnotherPaymentMethodSelectedWallet? =
        savedStateHandle.get<AnotherPaymentMethodSelectedWallet>(key)

    /**
     * Null travels as a fixed marker string. This check must match the marker that serializeValue
     * writes, or a null argument would reach the serializer and the cast.
     */
    override fun parseValue(value: String): AnotherPaymentMethodSelectedWallet? =
        if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as AnotherPaymentMethodSelectedWallet

    override fun put(bundle: Bundle, key: String, value: AnotherPaymentMethodSelectedWallet?) =
        bundle.putParcelable(key, value)

    override fun serializeValue(value: AnotherPaymentMethodSelectedWallet?): String = if (value === null) "%02null%03"
    else {
        encodeForRoute(stringSerializer.toRouteString(value))
    }
}
