package com.selmeto.commonui.core.utils

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** A helper class for phone numbers. */
object PhoneNumberHelper :
    KoinComponent {

    /** Google's PhoneUtil instance. */
    private val phoneUtil: PhoneNumberUtil by inject()

    /**
     * Gets the numeric phone number portion excluding the country code, for the given
     * phone number.
     *
     * @return the national number.
     */
    private fun getNationalNumber(fullPhoneNumber: String): String =
        try {
            val numberProto: Phonenumber.PhoneNumber = phoneUtil.parse(fullPhoneNumber, "")
            "${numberProto.nationalNumber}"
        } catch (e: Exception) {
            ""
        }


    /** Gets the country code for the given phone number. */
    fun getCountryCode(fullPhoneNumber: String?): String =
        try {
            // A number that cannot be parsed yields an empty string instead of an exception.
            val numberProto: Phonenumber.PhoneNumber = phoneUtil.parse(fullPhoneNumber, "")
            "${numberProto.countryCode}"
        } catch (e: Exception) {
            ""
        }

    /** Gets the region code for the given phone number. */
    fun getRegionCode(fullPhoneNumber: String?): String =
        try {
            // Any parse or lookup failure yields an empty string.
            val numberProto: Phonenumber.PhoneNumber = phoneUtil.parse(fullPhoneNumber, "")
            phoneUtil.getRegionCodeForCountryCode(numberProto.countryCode)
        } catch (e: Exception) {
            ""
        }

    /** Checks if the given phone number is valid; a number that starts with 0 after the country code is rejected. */
    fun isValidNumber(fullPhoneNumber: String): Boolean {
        val regionCode = getRegionCode(fullPhoneNumber)
        // For "+440207..." with country code "44" this leaves "0207...", which is rejected; if the
        // code is empty only the "+" is removed.
        val nationCodeNumber = fullPhoneNumber.removePrefix("+${getCountryCode(fullPhoneNumber)}")
        return if (nationCodeNumber.startsWith("0")) {
            false
        } else {
            getNationalNumber(fullPhoneNumber).isValidForRegion(fullPhoneNumber, regionCode)
        }
    }

    /** Whether [fullPhoneNumber], whose national part is this string, is a valid number of [regionCode]. */
    private fun String.isValidForRegion(fullPhoneNumber: String, regionCode: String): Boolean =
        try {
            isNotEmpty() && phoneUtil.isValidNumberForRegion(phoneUtil.parse(fullPhoneNumber, ""), regionCode.uppercase())
        } catch (e: Exception) {
            false
        }
}
