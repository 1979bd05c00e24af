/*
 * Holds one shared ContactUsPreFilledFieldsNavType, built on a Parcelable serializer bound to the
 * ContactUsPreFilledFields class, for destinations to reuse.
 */
package app.nav.args

import contactus5.ContactUsPreFilledFields
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

object ContactUsPreFilledFieldsNavTypes {

    val instance: ContactUsPreFilledFieldsNavType =
        ContactUsPreFilledFieldsNavType(DefaultParcelableNavTypeSerializer(ContactUsPreFilledFields::class.java))

}
