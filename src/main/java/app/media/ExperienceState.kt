package app.media

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Sends the user to the app's store page to install the pending update.
 */
object ExperienceState {
    fun handleUpdate(context: Context) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
