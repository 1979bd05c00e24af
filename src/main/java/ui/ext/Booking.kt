/*
 * Picks offer display text by validation type. BIN offers use title and bank name, other offers
 * use hint and title, and null fields show as empty strings.
 */
package ui.ext

import offer.Offer
import offer.ValidationType

fun Offer.getTitle(): String {
    return if (isBin()) {
        title ?: ""
    } else {
        hint ?: ""
    }
}


fun Offer.getSubtitle(): String {
    return if (isBin()) {
        bankName ?: ""
    } else {
        title ?: ""
    }
}

fun Offer.getFullTitle(): String {
    return if (isBin()) {
        "${bankName ?: ""} - ${title ?: ""}"
    } else {
        title ?: ""
    }
}

fun Offer.isBin(): Boolean = validationType == ValidationType.BIN
