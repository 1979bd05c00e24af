package com.selmeto.commonui.core.utils

import android.telephony.PhoneNumberUtils
import android.text.Selection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * The whole text is formatted again on every filter call.
 */
class PhoneVisualTransformation(phoneUtil: PhoneNumberUtil, countryCode: String): VisualTransformation {
    private val formatter = phoneUtil.getAsYouTypeFormatter(countryCode)

    /**
     * inputDigitAndRememberPosition is used only for the digit just left of the cursor and inputDigit
     * for every other digit.
     */
    private fun formatDigit(digit: Char, hasCursor: Boolean): String? = if (hasCursor)
                formatter.inputDigitAndRememberPosition(digit)
            else
                formatter.inputDigit(digit)

    private data class Transformation(val formatted: String?,
                                      val originalToTransformed: List<Int>,
                                      val transformedToOriginal: List<Int>)


    /**
     * Feeds the digits of [text] to the as-you-type formatter and builds the offset maps
     * between the raw and the formatted text.
     */
    private fun computeTransformation(text: CharSequence, cursor: Int): Transformation {
        // Stays null when the text has no non-separator, which gives empty output.
        var formatted: String? = null
        formatter.clear()
        var hasCursor = false
        // The NUL char marks that no digit is pending yet.
        var digit: Char = 0.toChar()
        // Each digit is fed one step late, so hasCursor is known when it is fed: it is true for
        // the last non-separator at or before index cursor - 1.
        text.forEachIndexed { index, ch ->
            if (PhoneNumberUtils.isNonSeparator(ch)) {
                if (digit != 0.toChar()) {
                    formatted = formatDigit(digit, hasCursor)
                    hasCursor = false
                }
                digit = ch
            }

            // With a cursor of 0 or below no index matches, so no digit is fed with the flag.
            if (index == cursor - 1) {
                hasCursor = true
            }
        }
        // Feeds the digit still pending after the loop.
        if (digit != 0.toChar()) {
            formatted = formatDigit(digit, hasCursor)
        }


        // For formatted "12 3" the maps become [0, 1, 3, 4] and [0, 1, 1, 2, 3].
        val originalToTransformed = mutableListOf<Int>()
        val transformedToOriginal = mutableListOf<Int>()
        var specialChars = 0
        formatted?.forEachIndexed { transformedPos, ch ->
            if (!PhoneNumberUtils.isNonSeparator(ch)) {
                specialChars++
            } else {
                originalToTransformed.add(transformedPos)
            }

            transformedToOriginal.add(transformedPos - specialChars)
        }
        // Handle last one
        originalToTransformed.add(originalToTransformed.lastOrNull()?.plus(1) ?: 0)
        // The extra entries map the offset just past the last character.
        transformedToOriginal.add(transformedToOriginal.lastOrNull()?.plus(1) ?: 0)
        return Transformation(formatted, originalToTransformed, transformedToOriginal)
    }

    override fun filter(text: AnnotatedString): TransformedText {
        val transformation = computeTransformation(text, Selection.getSelectionEnd(text))

        val annotatedString = AnnotatedString(transformation.formatted ?: "")

        val offsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                return try {
                    transformation.originalToTransformed[offset]
                } catch (e: Exception) {
                    // transformedToOriginal has one entry more than the formatted text, so
                    // lastIndex is the end of the formatted text.
                    transformation.transformedToOriginal.lastIndex
                }
            }
            override fun transformedToOriginal(offset: Int) = transformation.transformedToOriginal[offset]
        }

        return TransformedText(annotatedString, offsetMapping)
    }
}
