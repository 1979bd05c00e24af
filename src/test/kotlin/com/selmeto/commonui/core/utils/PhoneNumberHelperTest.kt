/*
 * Checks PhoneNumberHelper's parsing and validation, and PhoneVisualTransformation's formatting,
 * using libphonenumber. A Koin context holding PhoneNumberUtil's shared instance is started before
 * each test and stopped after. Unparsable or null input is expected to give an empty string rather
 * than an exception.
 */
package com.selmeto.commonui.core.utils

import android.app.Application
import androidx.compose.ui.text.AnnotatedString
import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneNumberHelperTest {
    @Before
    fun startPhoneUtil() {
        // Stops any context left running first, since startKoin fails when one is already started.
        stopKoin()
        startKoin { modules(module { single { PhoneNumberUtil.getInstance() } }) }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun readsCountryAndRegionCodesAndGivesEmptyForUnparsableNumbers() {
        // The Saudi mobile number gives country code 966 and region SA. The US number gives 1 and
        // US.
        assertEquals("966", PhoneNumberHelper.getCountryCode("+966501234567"))
        assertEquals("SA", PhoneNumberHelper.getRegionCode("+966501234567"))
        assertEquals("1", PhoneNumberHelper.getCountryCode("+16502530000"))
        assertEquals("US", PhoneNumberHelper.getRegionCode("+16502530000"))
        assertEquals("", PhoneNumberHelper.getCountryCode("not a number"))
        assertEquals("", PhoneNumberHelper.getRegionCode(null))
    }

    @Test
    fun acceptsValidNumbersAndRejectsALeadingZeroAfterTheCountryCode() {
        assertTrue(PhoneNumberHelper.isValidNumber("+966501234567"))
        assertTrue(PhoneNumberHelper.isValidNumber("+16502530000"))
        // A 0 right after 966 is rejected. So are a number with too few digits and one made of the
        // country code alone.
        assertFalse(PhoneNumberHelper.isValidNumber("+9660501234567"))
        assertFalse(PhoneNumberHelper.isValidNumber("+96650123"))
        assertFalse(PhoneNumberHelper.isValidNumber("+966"))
        assertFalse(PhoneNumberHelper.isValidNumber("hello"))
    }

    @Test
    fun formatsDigitsAsTheyAreTypedAndMapsOffsetsBothWays() {
        val transformation = PhoneVisualTransformation(PhoneNumberUtil.getInstance(), "US")
        val result = transformation.filter(AnnotatedString("6502530000"))
        assertEquals("(650) 253-0000", result.text.text)
        // Digits keep their order; each separator before a digit shifts it one place on.
        assertEquals(1, result.offsetMapping.originalToTransformed(0))
        // The digit at original offset 3 sits after "(650) ", which is six characters, so it maps
        // to 6. The end, 10, maps to 14, the formatted length, and the reverse mapping undoes
        // both.
        assertEquals(6, result.offsetMapping.originalToTransformed(3))
        assertEquals(14, result.offsetMapping.originalToTransformed(10))
        assertEquals(3, result.offsetMapping.transformedToOriginal(6))
        assertEquals(10, result.offsetMapping.transformedToOriginal(14))

        // Empty input must give empty text without failing.
        val empty = transformation.filter(AnnotatedString(""))
        assertEquals("", empty.text.text)
    }
}
