/*
 * Validators for form text, phone numbers, amounts and dates, each carrying the message a field
 * shows when it fails. Every validator here returns false for null input, then applies its own
 * rule.
 */
package commonui.form

import android.util.Patterns
import app.booking.config.BookingConfig
import app.locale.LanguageInfo
import com.selmeto.commonui.core.utils.InputValidator
import com.selmeto.commonui.core.utils.PhoneNumberHelper
import java.time.LocalDate
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

sealed class FormValidator<T>(message: String) : InputValidator<T>(message) {
    class EmailValidator(errorMessage: String) : FormValidator<String>(errorMessage) {
        override fun validate(input: String?): Boolean {
            return if (input == null) false else Patterns.EMAIL_ADDRESS.matcher(input).matches()
        }
    }

    class LengthRangeValidator(errorMessage: String, private val min: Int, private val max: Int) :
        FormValidator<String>(errorMessage) {
        override fun validate(input: String?): Boolean {
            if (input == null) return false
            // The range is inclusive: with min 2 and max 5, "ab" passes and "abcdef" fails; if min
            // is greater than max, every input fails.
            return input.length in min..max
        }
    }

    /**
     * The pattern needs at least one digit, so an empty string fails, and a sign or a decimal
     * point such as "1.5" fails.
     */
    class NumberValidator(message: String) : RegexValidator(message, "^[0-9]+$")

    open class RegexValidator(errorMessage: String, private var regex: String) :
        FormValidator<String>(errorMessage) {
        override fun validate(input: String?): Boolean {
            if (input == null) return false
            // matches requires the whole input to fit the pattern, and the pattern is compiled
            // again on each call.
            return Regex(regex).matches(input)
        }
    }

    class PhoneValidator(errorMessage: String): FormValidator<String>(errorMessage) {
        override fun validate(input: String?): Boolean {
            if (input == null) return false
            return PhoneNumberHelper.isValidNumber(input)
        }
    }

    class ExtendedPhoneValidator(errorMessage: String): FormValidator<String>(errorMessage), KoinComponent{
        private val settings: LanguageInfo by inject()
        override fun validate(input: String?): Boolean {
            // An empty string is rejected here, before the test-number lookup and the phone check.
            if (input.isNullOrEmpty()) return false
            // Test numbers are accepted only when the layout is not right-to-left
            if (!settings.isRtl && BookingConfig.TestPhoneNumbers.testPhoneNumbers.contains(input)) {
                return true
            }
            return PhoneNumberHelper.isValidNumber(input)
        }
    }

    class NotBlankValidator(errorMessage: String) : FormValidator<String>(errorMessage) {
        override fun validate(input: String?): Boolean {
            // Whitespace-only input such as "   " fails because it is empty after trimming.
            return if (input == null) false else input.trim().isNotEmpty()
        }
    }

    class RequiredDateValidator(errorMessage: String) : FormValidator<LocalDate?>(errorMessage) {
        /**
         * Any non-null date passes; no range is checked.
         */
        override fun validate(date: LocalDate?): Boolean = date != null
    }

    class UserNameValidator(errorMessage: String) : FormValidator<String>(errorMessage) {
        override fun validate(input: String?): Boolean {
            if (input == null) return false
            val min = 2
            val max = 50
            // The bounds match NameLengthValidator. Length is checked before trimming,
            // so spaces count.
            if (input.length !in min..max) return false
            // Only ASCII letters and spaces match, so "Anne-Marie" or accented names fail, while "
            // " (two spaces) passes both checks.
            if (!Regex("^[a-zA-Z ]+$").matches(input)) {
                return false
            }
            return true
        }
    }

    class NameLengthValidator(errorMessage: String) : FormValidator<String>(errorMessage) {
        override fun validate(input: String?): Boolean {
            if (input == null) return false
            // Trimming happens first, so " a " has length 1 and fails here, while the user-name
            // check counts its spaces.
            val name = input.trim()
            return name.length >= 2 && name.length <= 50
        }
    }

    /**
     * The constructor takes max before min, and the topUpAmountValidator factory passes them in
     * that order.
     */
    class TopUpAmountValidator(
        errorMessage: String,
        private val maxTopUpAmount: Int,
        private val minTopUpAmount: Int,
    ) : FormValidator<String>(errorMessage) {

        override fun validate(input: String?): Boolean {
            if (input.isNullOrEmpty()) return false
            // Text that doesn't parse, such as "abc", gives null and fails. With min 1 and max
            // 1000, "1000" passes and "1000.01" fails.
            val amount = input.toDoubleOrNull()
            return amount?.let {
                amount in minTopUpAmount.toDouble()..maxTopUpAmount.toDouble()
            } ?: false
        }
    }
}
