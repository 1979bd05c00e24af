/*
 * Declares a database contract modelled on Android's SQLite calls: query hands its result to a
 * callback instead of returning it, and among the writes only update reports a count.
 */
package app.db

import android.content.ContentValues

interface Database {
    /**
     * The result reaches the caller only through action; every filter, grouping, order and limit
     * argument defaults to null.
     */
    fun query(
        table: String,
        columns: Array<String>? = null,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        groupBy: String? = null,
        having: String? = null,
        orderBy: String? = null,
        limit: String? = null,
        action: (QueryResult) -> Unit
    )
    fun insert(table: String, nullColumnHack: String?, values: ContentValues)
    fun insertOrThrow(table: String, nullColumnHack: String?, values: ContentValues)
    fun delete(table: String, whereClause: String?, whereArgs: Array<String>?)
    fun update(table: String, values: ContentValues?, whereClause: String?, whereArgs: Array<String>?): Int
}
