/*
 * Defines the app's Room database of nine tables, giving SQLite open handling, schema checks and
 * six data-access objects to the rest of the app. Room first calls createOpenHelper, whose
 * delegate at schema version 8 creates, drops or validates the tables and, on open, records the
 * database and starts the invalidation tracker. The tracker watches the same nine table names that
 * createAllTables, dropAllTables, onValidateSchema and clearAllTables each handle, so the four
 * lists must change together. Each accessor builds its DAO once and caches it in a volatile field
 * shared across threads, while clearAllTables wipes every row in one transaction and then compacts
 * the file.
 */
package com.selmeto.data.core.database.app;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import banner.db.BannerDao;
import banner.db.BannerDaoImpl;
import app.city.CinemaDao_Impl;
import app.city.CityCache;
import app.city4.CityDaoImpl;
import app.city4.CityListStore;
import app.data.experience.ExperienceDaoImpl;
import app.data.experience.ItemStore;
import films.FilmDao_Impl;
import films.FilmSessionStore;
import app.store.CartItemStore;
import app.store.CommunicationLanguageDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Subclass of AppDatabase that supplies the open helper, the invalidation tracker and one cached
 * DAO per accessor.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Fields are volatile so a thread on the unlocked fast path of an accessor sees a fully built
   * DAO rather than a half-set reference; each stays null until its accessor first runs.
   */
  private volatile BannerDao _bannerDao;

  /**
   * Holds the FilmDao_Impl returned by filmSessionStore().
   */
  private volatile FilmSessionStore _filmCache;

  /**
   * Holds the CinemaDao_Impl returned by cityCache().
   */
  private volatile CityCache _cinemaCache;

  /**
   * Holds the CityDaoImpl returned by cityListStore().
   */
  private volatile CityListStore _cityCache;

  /**
   * Holds the ExperienceDaoImpl returned by itemStore().
   */
  private volatile ItemStore _experienceDao;

  /**
   * Holds the CommunicationLanguageDao_Impl returned by cartItemStore().
   */
  private volatile CartItemStore _settingsDao;

  /**
   * Builds the tracker that tells observers when listed tables change; only the names passed here
   * are watched.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty with capacity 0 because no shadow tables or views are declared, so each
    // tracked name refers to a plain table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A table left out of this list would still be written but its observers would never be told
    // of changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CommunicationLanguageEntity", "cities", "cinemas", "cached_films", "banners", "experiences", "film_rates", "genres", "film_rules");
  }

  /**
   * Wraps the schema delegate in a RoomOpenHelper and hands it to the SQLite helper factory taken
   * from the configuration.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 8 is compared with the version stored in the file; a difference sends RoomOpenHelper
    // through migrations or, when none apply and destructive fallback is allowed, dropAllTables
    // followed by createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommunicationLanguageEntity` (`id` INTEGER NOT NULL, `language` TEXT, PRIMARY KEY(`id`))");
        // databaseId is the local key while id is an ordinary NOT NULL column with no unique rule,
        // so two rows with id 5 can both be kept; the same holds for cinemas and experiences.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cities` (`databaseId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `cinemaCount` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cinemas` (`databaseId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `lat` TEXT, `lng` TEXT, `address1` TEXT, `address2` TEXT, `cityId` INTEGER, `cinemaCity` TEXT, `image` TEXT, `coverUrl` TEXT, `experiences` TEXT, `films` TEXT)");
        // No unique rule covers cityId and type, so several rows may share the same cityId and
        // type pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cached_films` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cityId` INTEGER NOT NULL, `type` TEXT NOT NULL, `filmEntity` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `banners` (`id` INTEGER NOT NULL, `image` TEXT, `bannerableType` TEXT, `bannerableId` TEXT, `url` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `experiences` (`databaseId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `cover` TEXT, `imageUrl` TEXT, `logo` TEXT, `description` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `film_rates` (`id` INTEGER NOT NULL, `title` TEXT, `fontColor` TEXT, `backgroundColor` TEXT, `iconUrl` TEXT, `description` TEXT, `rules` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `genres` (`id` INTEGER NOT NULL, `name` TEXT, `fontColor` TEXT, `backgroundColor` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `film_rules` (`id` INTEGER NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The master table is created last and is left alone by dropAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 with INSERT OR REPLACE keeps exactly one row; the hash stored here
        // is the same string passed to RoomOpenHelper below, which compares them on later opens to
        // catch a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '38b1f9d1e84d8aa64ec8b99271e44214')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CommunicationLanguageEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `cities`");
        _db.execSQL("DROP TABLE IF EXISTS `cinemas`");
        _db.execSQL("DROP TABLE IF EXISTS `cached_films`");
        _db.execSQL("DROP TABLE IF EXISTS `banners`");
        _db.execSQL("DROP TABLE IF EXISTS `experiences`");
        _db.execSQL("DROP TABLE IF EXISTS `film_rates`");
        _db.execSQL("DROP TABLE IF EXISTS `genres`");
        _db.execSQL("DROP TABLE IF EXISTS `film_rules`");
        // mCallbacks is null when no callbacks were registered, so the loop is guarded; callbacks
        // hear of the destructive migration only after every drop has run.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares every table found on disk with the schema this database expects.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Column arguments are name, type, notNull, primary key position, default value and where
        // it was defined; id here is NOT NULL and first in the key, language is nullable and not
        // in the key.
        final HashMap<String, TableInfo.Column> _columnsCommunicationLanguageEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsCommunicationLanguageEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCommunicationLanguageEntity.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommunicationLanguageEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommunicationLanguageEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommunicationLanguageEntity = new TableInfo("CommunicationLanguageEntity", _columnsCommunicationLanguageEntity, _foreignKeysCommunicationLanguageEntity, _indicesCommunicationLanguageEntity);
        final TableInfo _existingCommunicationLanguageEntity = TableInfo.read(_db, "CommunicationLanguageEntity");
        // TableInfo equality compares columns, foreign keys and indices; the first table that
        // differs ends the check with a failure naming expected and found shapes, so later tables
        // are not read.
        if (! _infoCommunicationLanguageEntity.equals(_existingCommunicationLanguageEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CommunicationLanguageEntity(com.selmeto.data.settings.entities.CommunicationLanguageEntity).\n"
                  + " Expected:\n" + _infoCommunicationLanguageEntity + "\n"
                  + " Found:\n" + _existingCommunicationLanguageEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsCities = new HashMap<String, TableInfo.Column>(4);
        // databaseId is recorded as nullable with key position 1 because its DDL is INTEGER
        // PRIMARY KEY AUTOINCREMENT without NOT NULL; adding NOT NULL to either the DDL or this
        // entry alone would fail validation.
        _columnsCities.put("databaseId", new TableInfo.Column("databaseId", "INTEGER", false, 1, null, 1));
        _columnsCities.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsCities.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCities.put("cinemaCount", new TableInfo.Column("cinemaCount", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCities = new TableInfo("cities", _columnsCities, _foreignKeysCities, _indicesCities);
        final TableInfo _existingCities = TableInfo.read(_db, "cities");
        if (! _infoCities.equals(_existingCities)) {
          return new RoomOpenHelper.ValidationResult(false, "cities(com.selmeto.data.city.entities.CityEntity).\n"
                  + " Expected:\n" + _infoCities + "\n"
                  + " Found:\n" + _existingCities);
        }
        final HashMap<String, TableInfo.Column> _columnsCinemas = new HashMap<String, TableInfo.Column>(14);
        _columnsCinemas.put("databaseId", new TableInfo.Column("databaseId", "INTEGER", false, 1, null, 1));
        _columnsCinemas.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsCinemas.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCinemas.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsCinemas.put("lat", new TableInfo.Column("lat", "TEXT", false, 0, null, 1));
        _columnsCinemas.put("lng", new TableInfo.Column("lng", "TEXT", false, 0, null, 1));
        _columnsCinemas.put("address1", new TableInfo.Column("address1", "TEXT", false, 0, null, 1));
        _columnsCinemas.put("address2", new TableInfo.Column("address2", "TEXT", false, 0, null, 1));
        _columnsCinemas.put("cityId", new TableInfo.Column("cityId", "INTEGER", false, 0, null, 1));
        _columnsCinemas.put("cinemaCity", new TableInfo.Column("cinemaCity", "TEXT", false, 0, null, 1));
        _columnsCinemas.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsCinemas.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, 1));
        _columnsCinemas.put("experiences", new TableInfo.Column("experiences", "TEXT", false, 0, null, 1));
        _columnsCinemas.put("films", new TableInfo.Column("films", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCinemas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCinemas = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCinemas = new TableInfo("cinemas", _columnsCinemas, _foreignKeysCinemas, _indicesCinemas);
        final TableInfo _existingCinemas = TableInfo.read(_db, "cinemas");
        if (! _infoCinemas.equals(_existingCinemas)) {
          return new RoomOpenHelper.ValidationResult(false, "cinemas(com.selmeto.data.cinema.entities.CinemaEntity).\n"
                  + " Expected:\n" + _infoCinemas + "\n"
                  + " Found:\n" + _existingCinemas);
        }
        final HashMap<String, TableInfo.Column> _columnsCachedFilms = new HashMap<String, TableInfo.Column>(4);
        // Unlike databaseId elsewhere, this id is expected NOT NULL because its DDL states it.
        _columnsCachedFilms.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCachedFilms.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 0, null, 1));
        _columnsCachedFilms.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsCachedFilms.put("filmEntity", new TableInfo.Column("filmEntity", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCachedFilms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCachedFilms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCachedFilms = new TableInfo("cached_films", _columnsCachedFilms, _foreignKeysCachedFilms, _indicesCachedFilms);
        final TableInfo _existingCachedFilms = TableInfo.read(_db, "cached_films");
        if (! _infoCachedFilms.equals(_existingCachedFilms)) {
          return new RoomOpenHelper.ValidationResult(false, "cached_films(com.selmeto.data.film.entities.CachedFilmEntity).\n"
                  + " Expected:\n" + _infoCachedFilms + "\n"
                  + " Found:\n" + _existingCachedFilms);
        }
        final HashMap<String, TableInfo.Column> _columnsBanners = new HashMap<String, TableInfo.Column>(5);
        _columnsBanners.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBanners.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsBanners.put("bannerableType", new TableInfo.Column("bannerableType", "TEXT", false, 0, null, 1));
        _columnsBanners.put("bannerableId", new TableInfo.Column("bannerableId", "TEXT", false, 0, null, 1));
        _columnsBanners.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBanners = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBanners = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBanners = new TableInfo("banners", _columnsBanners, _foreignKeysBanners, _indicesBanners);
        final TableInfo _existingBanners = TableInfo.read(_db, "banners");
        if (! _infoBanners.equals(_existingBanners)) {
          return new RoomOpenHelper.ValidationResult(false, "banners(com.selmeto.data.banner.entities.BannerEntity).\n"
                  + " Expected:\n" + _infoBanners + "\n"
                  + " Found:\n" + _existingBanners);
        }
        final HashMap<String, TableInfo.Column> _columnsExperiences = new HashMap<String, TableInfo.Column>(7);
        _columnsExperiences.put("databaseId", new TableInfo.Column("databaseId", "INTEGER", false, 1, null, 1));
        _columnsExperiences.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsExperiences.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsExperiences.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
        _columnsExperiences.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsExperiences.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, 1));
        _columnsExperiences.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExperiences = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExperiences = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExperiences = new TableInfo("experiences", _columnsExperiences, _foreignKeysExperiences, _indicesExperiences);
        final TableInfo _existingExperiences = TableInfo.read(_db, "experiences");
        if (! _infoExperiences.equals(_existingExperiences)) {
          return new RoomOpenHelper.ValidationResult(false, "experiences(com.selmeto.data.experience.entities.ExperienceEntity).\n"
                  + " Expected:\n" + _infoExperiences + "\n"
                  + " Found:\n" + _existingExperiences);
        }
        final HashMap<String, TableInfo.Column> _columnsFilmRates = new HashMap<String, TableInfo.Column>(7);
        _columnsFilmRates.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFilmRates.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsFilmRates.put("fontColor", new TableInfo.Column("fontColor", "TEXT", false, 0, null, 1));
        _columnsFilmRates.put("backgroundColor", new TableInfo.Column("backgroundColor", "TEXT", false, 0, null, 1));
        _columnsFilmRates.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        _columnsFilmRates.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsFilmRates.put("rules", new TableInfo.Column("rules", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilmRates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilmRates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilmRates = new TableInfo("film_rates", _columnsFilmRates, _foreignKeysFilmRates, _indicesFilmRates);
        final TableInfo _existingFilmRates = TableInfo.read(_db, "film_rates");
        if (! _infoFilmRates.equals(_existingFilmRates)) {
          return new RoomOpenHelper.ValidationResult(false, "film_rates(com.selmeto.data.film.entities.FilmRateEntity).\n"
                  + " Expected:\n" + _infoFilmRates + "\n"
                  + " Found:\n" + _existingFilmRates);
        }
        final HashMap<String, TableInfo.Column> _columnsGenres = new HashMap<String, TableInfo.Column>(4);
        _columnsGenres.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGenres.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsGenres.put("fontColor", new TableInfo.Column("fontColor", "TEXT", false, 0, null, 1));
        _columnsGenres.put("backgroundColor", new TableInfo.Column("backgroundColor", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGenres = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGenres = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGenres = new TableInfo("genres", _columnsGenres, _foreignKeysGenres, _indicesGenres);
        final TableInfo _existingGenres = TableInfo.read(_db, "genres");
        if (! _infoGenres.equals(_existingGenres)) {
          return new RoomOpenHelper.ValidationResult(false, "genres(com.selmeto.data.film.entities.GenreEntity).\n"
                  + " Expected:\n" + _infoGenres + "\n"
                  + " Found:\n" + _existingGenres);
        }
        final HashMap<String, TableInfo.Column> _columnsFilmRules = new HashMap<String, TableInfo.Column>(2);
        _columnsFilmRules.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFilmRules.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilmRules = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilmRules = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilmRules = new TableInfo("film_rules", _columnsFilmRules, _foreignKeysFilmRules, _indicesFilmRules);
        final TableInfo _existingFilmRules = TableInfo.read(_db, "film_rules");
        if (! _infoFilmRules.equals(_existingFilmRules)) {
          return new RoomOpenHelper.ValidationResult(false, "film_rules(com.selmeto.data.film.entities.FilmRuleEntity).\n"
                  + " Expected:\n" + _infoFilmRules + "\n"
                  + " Found:\n" + _existingFilmRules);
        }
        // Reached only when all nine tables match, letting the open continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "38b1f9d1e84d8aa64ec8b99271e44214", "a6d4a682ad364ed6d25761d6a203b51d");
    // The file name comes from the configuration; on Android a null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the SQLite implementation behind the helper is
    // chosen there.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, so callers must clear from a background thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes share one transaction; setTransactionSuccessful is reached only if every
      // DELETE succeeds, so an exception makes endTransaction roll back and no table is left half
      // cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CommunicationLanguageEntity`");
      _db.execSQL("DELETE FROM `cities`");
      _db.execSQL("DELETE FROM `cinemas`");
      _db.execSQL("DELETE FROM `cached_films`");
      _db.execSQL("DELETE FROM `banners`");
      _db.execSQL("DELETE FROM `experiences`");
      _db.execSQL("DELETE FROM `film_rates`");
      _db.execSQL("DELETE FROM `genres`");
      _db.execSQL("DELETE FROM `film_rules`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally after the transaction ends; a FULL checkpoint moves write-ahead log pages
      // into the main file, and the cursor is closed at once since no rows are read.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when a caller still holds an outer one
      // that endTransaction did not close.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so only migrations supplied through the builder apply.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no auto migration needs a spec instance.
    final Set<Class<? extends AutoMigrationSpec>> _specsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _specsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Pairs follow the accessors below; for example CartItemStore is backed by
    // CommunicationLanguageDao_Impl.
    _typeConvertersMap.put(CartItemStore.class, CommunicationLanguageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CityListStore.class, CityDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CityCache.class, CinemaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FilmSessionStore.class, FilmDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BannerDao.class, BannerDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ItemStore.class, ExperienceDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Each DAO is created lazily once, guarded by double-checked locking on this database.
  @Override
  public BannerDao bannerDao() {
    // The unlocked read serves every call after the first; the second null check inside the lock
    // stops two threads that both saw null from each building a DAO.
    if (_bannerDao != null) {
      return _bannerDao;
    } else {
      synchronized(this) {
        if(_bannerDao == null) {
          _bannerDao = new BannerDaoImpl(this);
        }
        return _bannerDao;
      }
    }
  }

  @Override
  public FilmSessionStore filmSessionStore() {
    // Same pattern; the DAO is built with this database, so it shares its open helper and tracker.
    if (_filmCache != null) {
      return _filmCache;
    } else {
      synchronized(this) {
        if(_filmCache == null) {
          _filmCache = new FilmDao_Impl(this);
        }
        return _filmCache;
      }
    }
  }

  @Override
  public CityCache cityCache() {
    // Same pattern; the field holds a CinemaDao_Impl although the accessor returns CityCache.
    if (_cinemaCache != null) {
      return _cinemaCache;
    } else {
      synchronized(this) {
        if(_cinemaCache == null) {
          _cinemaCache = new CinemaDao_Impl(this);
        }
        return _cinemaCache;
      }
    }
  }

  @Override
  public CityListStore cityListStore() {
    // Same pattern; the field holds a CityDaoImpl typed as CityListStore.
    if (_cityCache != null) {
      return _cityCache;
    } else {
      synchronized(this) {
        if(_cityCache == null) {
          _cityCache = new CityDaoImpl(this);
        }
        return _cityCache;
      }
    }
  }

  @Override
  public ItemStore itemStore() {
    // Same pattern; the field holds an ExperienceDaoImpl typed as ItemStore.
    if (_experienceDao != null) {
      return _experienceDao;
    } else {
      synchronized(this) {
        if(_experienceDao == null) {
          _experienceDao = new ExperienceDaoImpl(this);
        }
        return _experienceDao;
      }
    }
  }

  @Override
  public CartItemStore cartItemStore() {
    // Same pattern; the field holds a CommunicationLanguageDao_Impl typed as CartItemStore,
    // matching the converter entry above.
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      synchronized(this) {
        if(_settingsDao == null) {
          _settingsDao = new CommunicationLanguageDao_Impl(this);
        }
        return _settingsDao;
      }
    }
  }
}
