/*
 * Sends one image URI through an ACTION_SEND chooser that has no title.
 */
package app.media

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Hands a saved image to the system share sheet.
 */
object ShareHelper {
    fun shareImage(context: Context, uri: Uri) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, uri)
            type = "image/*"
            // The read grant lets the chosen app open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(intent, null))
    }
}
