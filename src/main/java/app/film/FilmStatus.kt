/*
 * Two film statuses with matching string forms, so passing toString output to fromType returns the
 * same value.
 */
package app.film

enum class FilmStatus {
    ShowingNow,
    ComingSoon;

    override fun toString(): String {
        return when(this) {
            ShowingNow -> "SHOWING_NOW"
            ComingSoon -> "COMING_SOON"
        }
    }

    companion object {
        /**
         * Null or any other spelling, including lowercase, gives null.
         */
        fun fromType(type: String?): FilmStatus? {
            return when (type) {
                "SHOWING_NOW" -> ShowingNow
                "COMING_SOON" -> ComingSoon
                else -> null
            }
        }
    }
}
