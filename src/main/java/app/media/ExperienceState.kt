package app.media

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens pages outside the app: the store page for a pending update, or a notification's link.
 */
object ExperienceState {
    fun openLink(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun handleUpdate(context: Context) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
