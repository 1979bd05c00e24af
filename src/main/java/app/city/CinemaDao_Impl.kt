/*
 * Stores cinemas in a Room table behind the CityCache interface, turning each CinemaEntity into
 * one row and back again. All writes go through one private insert that runs the whole batch in a
 * transaction with INSERT OR REPLACE, so saveAll and addAll behave the same way. clear empties the
 * table through a reusable delete statement. getCities reads the rows of one city and decodes the
 * nested city, experiences and films from the JSON text that bind wrote with the same Json
 * instance. Every method blocks the calling thread and first asserts that it is not inside a
 * suspending Room transaction.
 */
package app.city

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.experience.ExperienceEntity
import cinema2.CinemaEntity
import city.CityEntity
import film.entities.FilmEntity
import kotlinx.serialization.builtins.ListSerializer
import serialization.JsonFactory

/**
 * Reads and writes the `cinemas` table. The city, experiences and films columns hold JSON.
 */
class CinemaDao_Impl(private val db: RoomDatabase) : CityCache {

    /**
     * One Json instance serves both writing and reading, so every row is decoded with the same
     * settings it was encoded with.
     */
    private val json = JsonFactory.create()

    /**
     * OR REPLACE makes a row that conflicts with an existing key replace that row instead of
     * failing the batch.
     */
    private val insertAdapter = object : EntityInsertionAdapter<CinemaEntity>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `cinemas` (`databaseId`,`id`,`name`,`description`,`lat`,`lng`,`address1`,`address2`,`cityId`,`cinemaCity`,`image`,`coverUrl`,`experiences`,`films`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Bind indexes 1 to 14 must follow the column order of createQuery. If a column is added,
        // both places must change together.
        override fun bind(statement: SupportSQLiteStatement, entity: CinemaEntity) {
            // A null value is bound as SQL NULL through the helpers at the end of the file, and
            // getCities maps it back to null.
            statement.bindLongOrNull(1, entity.databaseId?.toLong())
            statement.bindLong(2, entity.id.toLong())
            statement.bindString(3, entity.name)
            statement.bindStringOrNull(4, entity.description)
            statement.bindStringOrNull(5, entity.lat)
            statement.bindStringOrNull(6, entity.lng)
            statement.bindStringOrNull(7, entity.address1)
            statement.bindStringOrNull(8, entity.address2)
            statement.bindLongOrNull(9, entity.cityId?.toLong())
            // The city is stored as a JSON object string. A null city stays SQL NULL rather than
            // the JSON text null.
            statement.bindStringOrNull(10, entity.cinemaCity?.let { json.encodeToString(CityEntity.serializer(), it) })
            statement.bindStringOrNull(11, entity.image)
            statement.bindStringOrNull(12, entity.coverUrl)
            // Experiences and films are stored as JSON array strings, so an empty list is stored
            // as an empty array, not as NULL.
            statement.bindStringOrNull(13, entity.experiences?.let { json.encodeToString(ListSerializer(ExperienceEntity.serializer()), it) })
            statement.bindStringOrNull(14, entity.films?.let { json.encodeToString(ListSerializer(FilmEntity.serializer()), it) })
        }
    }

    /**
     * SharedSQLiteStatement hands out one compiled statement for reuse. Each acquire must be
     * matched by a release.
     */
    private val clearStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "DELETE FROM cinemas"
    }

    /**
     * Nothing is deleted first, so rows that are missing from the list stay in the table. To
     * replace the whole table, call clear before this.
     */
    override fun saveAll(list: List<CinemaEntity>) = insert(list)

    override fun addAll(list: List<CinemaEntity>) = insert(list)

    /**
     * If insertAdapter.insert throws, setTransactionSuccessful is skipped, so endTransaction rolls
     * back the whole batch. An empty list opens and closes a transaction without writing any row.
     */
    private fun insert(list: List<CinemaEntity>) {
        // Room check that this blocking call is not made from within a coroutine-based
        // transaction.
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            insertAdapter.insert(list)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun clear() {
        db.assertNotSuspendingTransaction()
        // The statement is acquired before the transaction starts and released in finally, so it
        // goes back to the pool even if the delete throws.
        val statement = clearStatement.acquire()
        db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            clearStatement.release(statement)
        }
    }

    override fun getCities(cityId: Int?): List<CinemaEntity> {
        // SQL `= NULL` is never true, so getCities(null) returns an empty list, not the cinemas
        // that have no city. Rows come back in databaseId order.
        val sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM cinemas WHERE cityId = ? ORDER BY databaseId", 1)
        if (cityId == null) sqlQuery.bindNull(1) else sqlQuery.bindLong(1, cityId.toLong())
        db.assertNotSuspendingTransaction()
        val cursor = query(db, sqlQuery, false, null)
        try {
            // Each column index is looked up by name once, so the loop below does not depend on
            // the column order of SELECT *.
            val databaseId = getColumnIndexOrThrow(cursor, "databaseId")
            val id = getColumnIndexOrThrow(cursor, "id")
            val name = getColumnIndexOrThrow(cursor, "name")
            val description = getColumnIndexOrThrow(cursor, "description")
            val lat = getColumnIndexOrThrow(cursor, "lat")
            val lng = getColumnIndexOrThrow(cursor, "lng")
            val address1 = getColumnIndexOrThrow(cursor, "address1")
            val address2 = getColumnIndexOrThrow(cursor, "address2")
            val city = getColumnIndexOrThrow(cursor, "cityId")
            val cinemaCity = getColumnIndexOrThrow(cursor, "cinemaCity")
            val image = getColumnIndexOrThrow(cursor, "image")
            val coverUrl = getColumnIndexOrThrow(cursor, "coverUrl")
            val experiences = getColumnIndexOrThrow(cursor, "experiences")
            val films = getColumnIndexOrThrow(cursor, "films")
            // The list is presized to the row count. For example, a cursor with 12 rows needs no
            // regrowth.
            val result = ArrayList<CinemaEntity>(cursor.count)
            while (cursor.moveToNext()) {
                // The isNull checks keep a NULL databaseId or cityId as null instead of reading it
                // as a number. A malformed JSON column throws from decodeFromString, and that
                // error leaves this method after finally has run.
                result.add(
                    CinemaEntity(
                        databaseId = if (cursor.isNull(databaseId)) null else cursor.getInt(databaseId),
                        id = cursor.getInt(id),
                        name = cursor.getString(name),
                        description = cursor.getStringOrNull(description),
                        lat = cursor.getStringOrNull(lat),
                        lng = cursor.getStringOrNull(lng),
                        address1 = cursor.getStringOrNull(address1),
                        address2 = cursor.getStringOrNull(address2),
                        cityId = if (cursor.isNull(city)) null else cursor.getInt(city),
                        cinemaCity = cursor.getStringOrNull(cinemaCity)?.let { json.decodeFromString(CityEntity.serializer(), it) },
                        image = cursor.getStringOrNull(image),
                        coverUrl = cursor.getStringOrNull(coverUrl),
                        experiences = cursor.getStringOrNull(experiences)?.let { json.decodeFromString(ListSerializer(ExperienceEntity.serializer()), it) },
                        films = cursor.getStringOrNull(films)?.let { json.decodeFromString(ListSerializer(FilmEntity.serializer()), it) }
                    )
                )
            }
            return result
        } finally {
            // The cursor is closed and the pooled query is released even when reading or decoding
            // a row throws.
            cursor.close()
            sqlQuery.release()
        }
    }

    /**
     * The list is empty because the JSON columns are converted inline in bind and getCities, not
     * through Room type converters.
     */
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

/**
 * bindString takes a non-null value, so a null is sent to bindNull instead.
 */
private fun SupportSQLiteStatement.bindStringOrNull(index: Int, value: String?) {
    if (value == null) bindNull(index) else bindString(index, value)
}

/**
 * Same rule as above for integer columns: a null becomes bindNull and is never passed to bindLong.
 */
private fun SupportSQLiteStatement.bindLongOrNull(index: Int, value: Long?) {
    if (value == null) bindNull(index) else bindLong(index, value)
}

/**
 * Checks isNull first so that a NULL column comes back as Kotlin null.
 */
private fun android.database.Cursor.getStringOrNull(index: Int): String? =
    if (isNull(index)) null else getString(index)
