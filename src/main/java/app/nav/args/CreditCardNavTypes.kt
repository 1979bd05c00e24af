/*
 * Exposes a single shared CreditCardNavType whose Parcelable serializer is bound to the
 * CreditCardUiModel class.
 */
package app.nav.args

import app.commonui.models.CreditCardUiModel
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

object CreditCardNavTypes {

    val instance: CreditCardNavType =
        CreditCardNavType(DefaultParcelableNavTypeSerializer(CreditCardUiModel::class.java))

}
