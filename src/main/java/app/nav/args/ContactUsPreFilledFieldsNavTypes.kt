package app.nav.args

import contactus5.ContactUsPreFilledFields

object ContactUsPreFilledFieldsNavTypes {

    /**
     * The class passed here must match the cast in f, or decoding throws.
     */
    val instance: ContactUsPreFilledFieldsNavType =
        ContactUsPreFilledFieldsNavType(ev.a(ContactUsPreFilledFields::class.java))

}
