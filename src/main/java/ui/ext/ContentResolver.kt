/*
 * Reads one column from the first row of a content query on a file uri, closing the cursor through
 * use.
 */
package ui.ext

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns

/**
 * Gives "-" for a null name, and an empty string for a null cursor or a query with no rows.
 */
internal fun ContentResolver.getDisplayName(fileUri: Uri): String {
    val cursor: Cursor? = this.query(fileUri, null, null, null, null)
    return cursor?.use {
        if (it.moveToFirst()) {
            val displayNameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val name = it.getString(displayNameIndex)
            return name ?: "-"
        }
        ""
    } ?: ""
}

/**
 * With no rows the block yields an empty string, which the safe cast turns into null.
 */
internal fun ContentResolver.getFileSize(fileUri: Uri): Long? {
    val cursor: Cursor? = this.query(fileUri, null, null, null, null)
    return cursor?.use {
        if (it.moveToFirst()) {
            val displayNameIndex = it.getColumnIndex(OpenableColumns.SIZE)
            val size = it.getLong(displayNameIndex)
            return size
        }
        ""
    } as? Long
}
