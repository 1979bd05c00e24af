/*
 * Formats a price to two decimals in US locale: 3.5 gives "3.50", and null gives "--".
 */
package ui.ext

import java.util.Locale

fun Double?.formatPrice(): String {
    return this?.let {
        String.format(Locale.US, "%.2f", it)
    } ?: "--"
}
