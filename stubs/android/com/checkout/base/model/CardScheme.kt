// Stand-in for the Checkout.com Android SDK's CardScheme (the SDK is not served by any registry). The stand-in
// ships no scheme art: imageId is the app's generic card icon (mada: the app's mada icon).
package com.checkout.base.model

import app.resource.R

public enum class CardScheme(
    private val cardNumberRegex: Regex,
    public val cvvLength: Set<Int>,
    public val maxNumberLength: Int,
    public val imageId: Int,
    public val numberSeparatorPattern: List<Int>
) {
    // mada before Visa and Mastercard: mada cards carry Visa and Mastercard BINs.
    MADA(
        Regex("^(${MADA_BINS.joinToString("|")})\\d{10}$"),
        setOf(3), 16, R.drawable.mada_card_icon, listOf(4, 4, 4, 4)
    ),
    AMERICAN_EXPRESS(Regex("^3[47]\\d{13}$"), setOf(4), 15, R.drawable.ic_credit_card, listOf(4, 6, 5)),
    DINERS_CLUB(Regex("^3(0[0-5]|[689]\\d)\\d{11,16}$"), setOf(3), 19, R.drawable.ic_credit_card, listOf(4, 6, 4)),
    DISCOVER(Regex("^6(011|5\\d{2})\\d{12,15}$"), setOf(3), 19, R.drawable.ic_credit_card, listOf(4, 4, 4, 4)),
    JCB(Regex("^35\\d{14,17}$"), setOf(3), 19, R.drawable.ic_credit_card, listOf(4, 4, 4, 4)),
    MASTERCARD(
        Regex("^(5[1-5]\\d{2}|222[1-9]|22[3-9]\\d|2[3-6]\\d{2}|27[01]\\d|2720)\\d{12}$"),
        setOf(3), 16, R.drawable.ic_credit_card, listOf(4, 4, 4, 4)
    ),
    VISA(Regex("^4\\d{12}(\\d{3}){0,2}$"), setOf(3), 19, R.drawable.ic_credit_card, listOf(4, 4, 4, 4)),
    MAESTRO(Regex("^(5[06-9]|6\\d)\\d{10,17}$"), setOf(3), 19, R.drawable.ic_credit_card, listOf(4, 4, 4, 4)),
    UNKNOWN(Regex("^$"), setOf(3, 4), 19, R.drawable.ic_credit_card, listOf(4, 4, 4, 4));

    internal companion object {
        /** The first scheme whose number pattern the digits match; UNKNOWN when none does. */
        fun fromCardNumber(cardNumber: String): CardScheme =
            entries.firstOrNull { it != UNKNOWN && it.cardNumberRegex.matches(cardNumber) } ?: UNKNOWN
    }
}

/** Six-digit BINs of mada cards (the Saudi debit network). */
private val MADA_BINS = listOf(
    "400861", "401757", "407197", "407395", "409201", "410685", "417633", "419593", "422817", "422818",
    "422819", "428331", "428671", "428672", "428673", "431361", "432328", "434107", "439954", "440533",
    "440647", "440795", "445564", "446393", "446404", "446672", "455036", "455708", "457865", "457997",
    "458456", "462220", "468540", "468541", "468542", "468543", "474491", "483010", "483011", "483012",
    "484783", "486094", "486095", "486096", "489317", "489318", "489319", "504300", "508160", "513213",
    "521076", "524130", "524514", "529415", "529741", "530906", "531095", "532013", "535825", "535989",
    "536023", "537767", "543085", "543357", "549760", "554180", "585265", "588845", "588847", "588848",
    "588849", "588850", "588982", "588983", "589005", "589206", "604906", "605141", "636120", "968201",
    "968202", "968203", "968204", "968205", "968206", "968207", "968208", "968209", "968211"
)
