/*
 * Finder tabs with fixed positions. fromIndex maps a position back to its tab, and any unknown
 * index, such as 7 or -1, falls back to ShowTimes.
 */
package finder2

enum class FinderTab(val index: Int) {
    ShowTimes(0),
    AllMovies(1),
    Experiences(2),
    Cinemas(3);

    companion object {
        fun fromIndex(index: Int): FinderTab {
            return when (index) {
                0 -> ShowTimes
                1 -> AllMovies
                2 -> Experiences
                3 -> Cinemas
                else -> ShowTimes
            }
        }
    }
}
