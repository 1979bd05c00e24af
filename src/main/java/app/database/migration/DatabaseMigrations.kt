/*
 * Holds Room migrations. MIGRATION_4_5 moves the database from version 4 to 5 by copying rows into
 * a new table and then swapping that table in under the old name.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseMigrations {
    /**
     * Rebuilds the experiences table with an auto-generated `databaseId` primary key.
     */
    val MIGRATION_4_5: Migration = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE 'new_experiences' (`databaseId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `cover` TEXT, `imageUrl` TEXT, `logo` TEXT, `description` TEXT)")
            // databaseId is left out of the column list, so SQLite gives each copied row a new
            // value. The new table no longer makes id unique.
            database.execSQL("INSERT INTO new_experiences (id,name,cover,imageUrl,logo,description) SELECT id,name,cover,imageUrl,logo,description FROM experiences")
            // The old table is dropped only after the copy, so no rows are lost. The rename then
            // gives the new table its name.
            database.execSQL("DROP TABLE experiences")
            database.execSQL("ALTER TABLE new_experiences RENAME TO experiences")
        }
    }
}
