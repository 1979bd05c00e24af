/*
 * Gives each finder tab its display title, read from string resources through the given Context.
 * The when covers every enum value, so a new tab needs a branch here.
 */
package finder2

import android.content.Context
import app.resource.R

fun FinderTab.getTabTitle(context: Context): String {
    return when (this) {
        FinderTab.ShowTimes -> context.getString(R.string.finder_screen_show_times_tab)
        FinderTab.AllMovies -> context.getString(R.string.finder_screen_movies_tab)
        FinderTab.Experiences -> context.getString(R.string.finder_screen_experiences_tab)
        FinderTab.Cinemas -> context.getString(R.string.finder_screen_cinemas_tab)
    }
}
