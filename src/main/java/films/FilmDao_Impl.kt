/*
 * Room data access for cached films, written by hand. Rows are grouped by type and city, and each
 * row keeps the whole film as one JSON string, encoded and decoded with the same Json instance.
 * Reads and deletes work on one type-and-city group, while inserts replace rows with a matching
 * id. saveFilmsWithFilter runs the default implementation from FilmSessionStore inside one outer
 * transaction, so the inner transactions of the calls it makes on this DAO join it and commit or
 * roll back together.
 */
package films

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import film.entities.CachedFilmEntity
import film.entities.FilmEntity
import serialization.JsonFactory

/**
 * Reads and writes the `cached_films` table; the film is stored as JSON.
 */
class FilmDao_Impl(private val db: RoomDatabase) : FilmSessionStore {

    private val json = JsonFactory.create()

    private val insertAdapter = object : EntityInsertionAdapter<CachedFilmEntity>(db) {
        // nullif(?, 0) turns an id of 0 into NULL, which lets the table assign the id. Any other
        // id replaces the row that has it.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `cached_films` (`id`,`cityId`,`type`,`filmEntity`) VALUES (nullif(?, 0),?,?,?)"

        // Bind positions are 1-based and follow the column order of the query above.
        override fun bind(statement: SupportSQLiteStatement, entity: CachedFilmEntity) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.cityId.toLong())
            statement.bindString(3, entity.type)
            statement.bindString(4, json.encodeToString(FilmEntity.serializer(), entity.filmEntity))
        }
    }

    override fun getFilms(type: String, cityId: Int): List<CachedFilmEntity> {
        // The 2 is the number of bind arguments. The pooled query object must be released, which
        // the finally below does.
        val sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM cached_films WHERE type = ? AND cityId = ? ORDER BY id", 2)
        sqlQuery.bindString(1, type)
        sqlQuery.bindLong(2, cityId.toLong())
        // Room rejects this blocking call when it runs inside a suspending transaction.
        db.assertNotSuspendingTransaction()
        val cursor = query(db, sqlQuery, false, null)
        try {
            // Looking columns up by name throws if one is missing, instead of reading the wrong
            // column.
            val id = getColumnIndexOrThrow(cursor, "id")
            val city = getColumnIndexOrThrow(cursor, "cityId")
            val filmType = getColumnIndexOrThrow(cursor, "type")
            val film = getColumnIndexOrThrow(cursor, "filmEntity")
            // No matching rows gives an empty list.
            val result = ArrayList<CachedFilmEntity>(cursor.count)
            while (cursor.moveToNext()) {
                // If a row's JSON no longer decodes as FilmEntity, the exception leaves the
                // method, and the finally still closes the cursor.
                result.add(
                    CachedFilmEntity(
                        id = cursor.getInt(id),
                        cityId = cursor.getInt(city),
                        type = cursor.getString(filmType),
                        filmEntity = json.decodeFromString(FilmEntity.serializer(), cursor.getString(film))
                    )
                )
            }
            return result
        } finally {
            cursor.close()
            sqlQuery.release()
        }
    }

    /**
     * Drops the films cached for this type and city, so the next save replaces them.
     */
    override fun saveFilter(type: String, cityId: Int) {
        db.assertNotSuspendingTransaction()
        // Compiled for each call and closed in the finally, after the transaction has ended.
        val statement = db.compileStatement("DELETE FROM cached_films WHERE type = ? AND cityId = ?")
        statement.bindString(1, type)
        statement.bindLong(2, cityId.toLong())
        db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            statement.close()
        }
    }

    override fun saveFilms(films: List<CachedFilmEntity>) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            // The whole list goes in one transaction, so a failure on any row saves none of them.
            insertAdapter.insert(films)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun saveFilmsWithFilter(films: List<CachedFilmEntity>, type: String, cityId: Int) {
        // The outer transaction: begin and end calls made inside super nest into it, so a failure
        // anywhere rolls back all of it.
        db.beginTransaction()
        try {
            super.saveFilmsWithFilter(films, type, cityId)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        /**
         * Declares that this DAO needs no Room type converters; the film column is converted to
         * JSON by hand.
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
