/*
 * Small String helpers: title-casing words, swapping spaces for another character, and parsing a
 * color string with a white fallback.
 */
package ui.ext

import androidx.compose.ui.graphics.Color
import timber.log.Timber

/**
 * The text is split on single spaces, so runs of spaces stay as empty words and are kept. Only
 * each word's first char is uppercased and the rest is left as it is: "new york" becomes "New
 * York".
 */
fun String.toTitleCase(): String = this.split(" ").joinToString(" ") { word ->
    word.replaceFirstChar { it.uppercaseChar() }
}

fun String.replaceSpacesWith(c: Char): String = this.replace(' ', c)
/**
 * Spaces become underscores before lowercasing: "Seat Plan" becomes "seat_plan".
 */
fun String.toSnakeCase(): String = this.replaceSpacesWith('_').lowercase()

/**
 * If android.graphics.Color.parseColor throws on an unrecognized string, the exception is logged
 * through Timber and Color.White is returned, so callers always get a Color.
 */
fun String.parseColorOrDefault(): Color {
    return try {
        Color(android.graphics.Color.parseColor(this))
    } catch (e: Exception) {
        Timber.e(e)
        Color.Companion.White
    }
}
