/*
 * Maps CommunicationLanguageEntity rows through Room. getItems runs a blocking SELECT of the whole
 * table and builds one entity per row. addItem upserts a row through a prepared insert adapter
 * inside a transaction.
 */
package app.store

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.settings.entity.CommunicationLanguageEntity

/**
 * Reads and writes the `CommunicationLanguageEntity` table.
 */
class CommunicationLanguageDao_Impl(private val db: RoomDatabase) : CartItemStore {

    /**
     * INSERT OR REPLACE: adding an entity whose id already exists overwrites that row instead of
     * failing.
     */
    private val insertAdapter = object : EntityInsertionAdapter<CommunicationLanguageEntity>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `CommunicationLanguageEntity` (`id`,`language`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CommunicationLanguageEntity) {
            statement.bindLong(1, entity.id.toLong())
            val language = entity.language
            // Binding indexes are 1-based and follow the column list; a null language is stored as
            // SQL NULL.
            if (language == null) statement.bindNull(2) else statement.bindString(2, language)
        }
    }

    override fun getItems(): List<CommunicationLanguageEntity> {
        val sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM CommunicationLanguageEntity", 0)
        // Room throws here when the current thread is inside a suspending transaction.
        db.assertNotSuspendingTransaction()
        val cursor = query(db, sqlQuery, false, null)
        try {
            val id = getColumnIndexOrThrow(cursor, "id")
            val language = getColumnIndexOrThrow(cursor, "language")
            // Sized to the row count up front; an empty table returns an empty list.
            val result = ArrayList<CommunicationLanguageEntity>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    CommunicationLanguageEntity(
                        id = cursor.getInt(id),
                        language = if (cursor.isNull(language)) null else cursor.getString(language)
                    )
                )
            }
            return result
        } finally {
            cursor.close()
            sqlQuery.release()
        }
    }

    override fun addItem(item: CommunicationLanguageEntity) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            insertAdapter.insert(item)
            // Without this mark, endTransaction rolls the insert back.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
