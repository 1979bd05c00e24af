/*
 * Holds a film id, selected cinema ids and an optional preselected offer, with equality and
 * hashing based on array contents.
 */
package app.filmdetails

import app.commonui.models.OfferInputModel

data class FilmDetailsArgs(
    val filmId: Int,
    var selectedCinemas: IntArray,
    val preSelectedOffer: OfferInputModel?,
) {
    // preSelectedOffer is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FilmDetailsArgs
        if (filmId != other.filmId) return false
        // Compares array elements, since plain IntArray equality would only check identity.
        if (!selectedCinemas.contentEquals(other.selectedCinemas)) return false
        return true
    }

    /**
     * Matches equals. For filmId 2 and cinemas [1], the result is 2*31 + 32 = 94.
     */
    override fun hashCode(): Int = filmId * 31 + selectedCinemas.contentHashCode()

    override fun toString(): String =
        "FilmDetailsViewModelArgs(filmId=$filmId, selectedCinemas=${selectedCinemas.contentToString()}, preSelectedOffer=$preSelectedOffer)"
}
