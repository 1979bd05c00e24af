package app.ui.form

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import app.media.formatCardNumber

val visualTransformation = VisualTransformation { text ->
    transformCardNumber(text)
}

private fun transformCardNumber(text1: AnnotatedString): TransformedText {
    val visualText= formatCardNumber(text1.text)
    // Maps cursor positions between the raw digits and the formatted card number
    val offsetMapping = object : OffsetMapping {
        // This adds the separators the formatter puts before the offset. If "123456" formats to
        // "1234 56", offset 6 maps to 7.
        override fun originalToTransformed(offset: Int): Int {
            val prefix = text1.text.substring(0, offset)
            val formattedPrefix = formatCardNumber(prefix)
            return offset + (formattedPrefix.length - prefix.length)
        }

        // This subtracts the non-digits before the offset. Offset 7 in "1234 56" keeps 6 digits,
        // so it maps to 6.
        override fun transformedToOriginal(offset: Int): Int {
            val formattedPrefix = formatCardNumber(text1.text).substring(0, offset)
            val digitsPrefix = digitsOnly(formattedPrefix)
            return offset - (formattedPrefix.length - digitsPrefix.length)
        }
    }

    return TransformedText(AnnotatedString(visualText), offsetMapping)
}


/**
 * An empty string matches, so clearing the field is accepted.
 */
fun isNumeric(toCheck: String): Boolean {
    return toCheck.matches(Regex("[0-9]*"))
}


private fun digitsOnly(entry: String): String {
    return entry.replace(Regex("\\D"), "")
}
