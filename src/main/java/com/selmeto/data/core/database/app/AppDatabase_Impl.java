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

import q3.f_2;
import q3.o_2;
import q3.w_2;

import s3.d_2;

import v3.j_2;
import v3.k_2;

/**
 * Database of nine tables. The callback built in h creates, drops and validates them, and each
 * getter hands out one lazily created DAO per type.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile is required by the double-checked locking in the getters. Without it, another thread
   * could read a non-null reference to a DAO whose construction it cannot yet see.
   */
  private volatile BannerDao _bannerDao;

  private volatile FilmSessionStore _filmCache;

  private volatile CityCache _cinemaCache;

  private volatile CityListStore _cityCache;

  private volatile ItemStore _experienceDao;

  private volatile CartItemStore _settingsDao;

  @Override
  protected o_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These nine names must be the same tables that a creates and b drops. room_master_table is
    // not listed here and b never drops it. Both empty maps mean no shadow tables and no views.
    return new o_2(this, _shadowTablesMap, _viewTables, "CommunicationLanguageEntity", "cities", "cinemas", "cached_films", "banners", "experiences", "film_rates", "genres", "film_rules");
  }

  @Override
  protected k_2 h(f_2 configuration) {
    final w_2 _openCallback = new w_2(configuration, new w_2.b_2(8) {
      @Override
      public void a(final j_2 _db) {
        // IF NOT EXISTS makes rerunning these statements harmless, but a table already on disk
        // keeps its old columns. Any column change here must be matched in the descriptions built
        // in g, or g reports a mismatch for that table.
        _db.C("CREATE TABLE IF NOT EXISTS `CommunicationLanguageEntity` (`id` INTEGER NOT NULL, `language` TEXT, PRIMARY KEY(`id`))");
        _db.C("CREATE TABLE IF NOT EXISTS `cities` (`databaseId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `cinemaCount` INTEGER NOT NULL)");
        _db.C("CREATE TABLE IF NOT EXISTS `cinemas` (`databaseId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `lat` TEXT, `lng` TEXT, `address1` TEXT, `address2` TEXT, `cityId` INTEGER, `cinemaCity` TEXT, `image` TEXT, `coverUrl` TEXT, `experiences` TEXT, `films` TEXT)");
        _db.C("CREATE TABLE IF NOT EXISTS `cached_films` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cityId` INTEGER NOT NULL, `type` TEXT NOT NULL, `filmEntity` TEXT NOT NULL)");
        _db.C("CREATE TABLE IF NOT EXISTS `banners` (`id` INTEGER NOT NULL, `image` TEXT, `bannerableType` TEXT, `bannerableId` TEXT, `url` TEXT, PRIMARY KEY(`id`))");
        _db.C("CREATE TABLE IF NOT EXISTS `experiences` (`databaseId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `cover` TEXT, `imageUrl` TEXT, `logo` TEXT, `description` TEXT)");
        _db.C("CREATE TABLE IF NOT EXISTS `film_rates` (`id` INTEGER NOT NULL, `title` TEXT, `fontColor` TEXT, `backgroundColor` TEXT, `iconUrl` TEXT, `description` TEXT, `rules` TEXT, PRIMARY KEY(`id`))");
        _db.C("CREATE TABLE IF NOT EXISTS `genres` (`id` INTEGER NOT NULL, `name` TEXT, `fontColor` TEXT, `backgroundColor` TEXT, PRIMARY KEY(`id`))");
        _db.C("CREATE TABLE IF NOT EXISTS `film_rules` (`id` INTEGER NOT NULL, `text` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.C("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must be the same string as the first text argument passed after the callback;
        // change both together or the stored value and the expected one disagree. INSERT OR
        // REPLACE on the fixed key keeps a single row, so running this again only overwrites it.
        _db.C("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '38b1f9d1e84d8aa64ec8b99271e44214')");
      }

      @Override
      public void b(final j_2 _db) {
        // Only the nine data tables are dropped. room_master_table survives, and its row is
        // overwritten whenever a runs again.
        _db.C("DROP TABLE IF EXISTS `CommunicationLanguageEntity`");
        _db.C("DROP TABLE IF EXISTS `cities`");
        _db.C("DROP TABLE IF EXISTS `cinemas`");
        _db.C("DROP TABLE IF EXISTS `cached_films`");
        _db.C("DROP TABLE IF EXISTS `banners`");
        _db.C("DROP TABLE IF EXISTS `experiences`");
        _db.C("DROP TABLE IF EXISTS `film_rates`");
        _db.C("DROP TABLE IF EXISTS `genres`");
        _db.C("DROP TABLE IF EXISTS `film_rules`");
        // When h is null the drop ends here. Otherwise each entry's b gets the same connection
        // after all tables are gone, in list order.
        if (AppDatabase_Impl.this.h != null) {
          // The size is read once, so entries appended to h during the loop are not visited.
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(final j_2 _db) {
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(final j_2 _db) {
        // a is assigned before u and the h entries run, so it already holds this connection when
        // they do.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.u(_db);
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(final j_2 _db) {
      }

      @Override
      public void f(final j_2 _db) {
        s3.b_2.a(_db);
      }

      // Compares every table found on disk with the schema this database expects.
      @Override
      protected w_2.c_2 g(final j_2 _db) {
        final HashMap<String, d_2.a> _columnsCommunicationLanguageEntity = new HashMap<String, d_2.a>(2);
        // In every column entry the boolean is true exactly where the CREATE TABLE text says NOT
        // NULL, and the integer is 1 on the primary-key column and 0 elsewhere. For example,
        // cached_films.id is declared PRIMARY KEY AUTOINCREMENT NOT NULL and reads true, 1, while
        // cities.databaseId has no NOT NULL and reads false, 1.
        _columnsCommunicationLanguageEntity.put("id", new d_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsCommunicationLanguageEntity.put("language", new d_2.a("language", "TEXT", false, 0, null, 1));
        final HashSet<d_2.c_2> _foreignKeysCommunicationLanguageEntity = new HashSet<d_2.c_2>(0);
        final HashSet<d_2.e_2> _indicesCommunicationLanguageEntity = new HashSet<d_2.e_2>(0);
        final d_2 _infoCommunicationLanguageEntity = new d_2("CommunicationLanguageEntity", _columnsCommunicationLanguageEntity, _foreignKeysCommunicationLanguageEntity, _indicesCommunicationLanguageEntity);
        final d_2 _existingCommunicationLanguageEntity = d_2.a(_db, "CommunicationLanguageEntity");
        // Tables are checked in this fixed order and the first mismatch returns at once, so later
        // tables are not examined. The message names the entity class and shows the expected and
        // found descriptions together.
        if (! _infoCommunicationLanguageEntity.equals(_existingCommunicationLanguageEntity)) {
          return new w_2.c_2(false, "CommunicationLanguageEntity(com.selmeto.data.settings.entities.CommunicationLanguageEntity).\n"
                  + " Expected:\n" + _infoCommunicationLanguageEntity + "\n"
                  + " Found:\n" + _existingCommunicationLanguageEntity);
        }
        final HashMap<String, d_2.a> _columnsCities = new HashMap<String, d_2.a>(4);
        // databaseId is left nullable because, as an INTEGER PRIMARY KEY AUTOINCREMENT column,
        // SQLite assigns a fresh value when null is inserted.
        _columnsCities.put("databaseId", new d_2.a("databaseId", "INTEGER", false, 1, null, 1));
        _columnsCities.put("id", new d_2.a("id", "INTEGER", true, 0, null, 1));
        _columnsCities.put("name", new d_2.a("name", "TEXT", true, 0, null, 1));
        _columnsCities.put("cinemaCount", new d_2.a("cinemaCount", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.c_2> _foreignKeysCities = new HashSet<d_2.c_2>(0);
        final HashSet<d_2.e_2> _indicesCities = new HashSet<d_2.e_2>(0);
        final d_2 _infoCities = new d_2("cities", _columnsCities, _foreignKeysCities, _indicesCities);
        final d_2 _existingCities = d_2.a(_db, "cities");
        if (! _infoCities.equals(_existingCities)) {
          return new w_2.c_2(false, "cities(com.selmeto.data.city.entities.CityEntity).\n"
                  + " Expected:\n" + _infoCities + "\n"
                  + " Found:\n" + _existingCities);
        }
        final HashMap<String, d_2.a> _columnsCinemas = new HashMap<String, d_2.a>(14);
        _columnsCinemas.put("databaseId", new d_2.a("databaseId", "INTEGER", false, 1, null, 1));
        _columnsCinemas.put("id", new d_2.a("id", "INTEGER", true, 0, null, 1));
        _columnsCinemas.put("name", new d_2.a("name", "TEXT", true, 0, null, 1));
        _columnsCinemas.put("description", new d_2.a("description", "TEXT", false, 0, null, 1));
        _columnsCinemas.put("lat", new d_2.a("lat", "TEXT", false, 0, null, 1));
        _columnsCinemas.put("lng", new d_2.a("lng", "TEXT", false, 0, null, 1));
        _columnsCinemas.put("address1", new d_2.a("address1", "TEXT", false, 0, null, 1));
        _columnsCinemas.put("address2", new d_2.a("address2", "TEXT", false, 0, null, 1));
        _columnsCinemas.put("cityId", new d_2.a("cityId", "INTEGER", false, 0, null, 1));
        _columnsCinemas.put("cinemaCity", new d_2.a("cinemaCity", "TEXT", false, 0, null, 1));
        _columnsCinemas.put("image", new d_2.a("image", "TEXT", false, 0, null, 1));
        _columnsCinemas.put("coverUrl", new d_2.a("coverUrl", "TEXT", false, 0, null, 1));
        _columnsCinemas.put("experiences", new d_2.a("experiences", "TEXT", false, 0, null, 1));
        _columnsCinemas.put("films", new d_2.a("films", "TEXT", false, 0, null, 1));
        final HashSet<d_2.c_2> _foreignKeysCinemas = new HashSet<d_2.c_2>(0);
        final HashSet<d_2.e_2> _indicesCinemas = new HashSet<d_2.e_2>(0);
        final d_2 _infoCinemas = new d_2("cinemas", _columnsCinemas, _foreignKeysCinemas, _indicesCinemas);
        final d_2 _existingCinemas = d_2.a(_db, "cinemas");
        if (! _infoCinemas.equals(_existingCinemas)) {
          return new w_2.c_2(false, "cinemas(com.selmeto.data.cinema.entities.CinemaEntity).\n"
                  + " Expected:\n" + _infoCinemas + "\n"
                  + " Found:\n" + _existingCinemas);
        }
        final HashMap<String, d_2.a> _columnsCachedFilms = new HashMap<String, d_2.a>(4);
        _columnsCachedFilms.put("id", new d_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsCachedFilms.put("cityId", new d_2.a("cityId", "INTEGER", true, 0, null, 1));
        _columnsCachedFilms.put("type", new d_2.a("type", "TEXT", true, 0, null, 1));
        _columnsCachedFilms.put("filmEntity", new d_2.a("filmEntity", "TEXT", true, 0, null, 1));
        final HashSet<d_2.c_2> _foreignKeysCachedFilms = new HashSet<d_2.c_2>(0);
        final HashSet<d_2.e_2> _indicesCachedFilms = new HashSet<d_2.e_2>(0);
        final d_2 _infoCachedFilms = new d_2("cached_films", _columnsCachedFilms, _foreignKeysCachedFilms, _indicesCachedFilms);
        final d_2 _existingCachedFilms = d_2.a(_db, "cached_films");
        if (! _infoCachedFilms.equals(_existingCachedFilms)) {
          return new w_2.c_2(false, "cached_films(com.selmeto.data.film.entities.CachedFilmEntity).\n"
                  + " Expected:\n" + _infoCachedFilms + "\n"
                  + " Found:\n" + _existingCachedFilms);
        }
        final HashMap<String, d_2.a> _columnsBanners = new HashMap<String, d_2.a>(5);
        _columnsBanners.put("id", new d_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsBanners.put("image", new d_2.a("image", "TEXT", false, 0, null, 1));
        _columnsBanners.put("bannerableType", new d_2.a("bannerableType", "TEXT", false, 0, null, 1));
        _columnsBanners.put("bannerableId", new d_2.a("bannerableId", "TEXT", false, 0, null, 1));
        _columnsBanners.put("url", new d_2.a("url", "TEXT", false, 0, null, 1));
        final HashSet<d_2.c_2> _foreignKeysBanners = new HashSet<d_2.c_2>(0);
        final HashSet<d_2.e_2> _indicesBanners = new HashSet<d_2.e_2>(0);
        final d_2 _infoBanners = new d_2("banners", _columnsBanners, _foreignKeysBanners, _indicesBanners);
        final d_2 _existingBanners = d_2.a(_db, "banners");
        if (! _infoBanners.equals(_existingBanners)) {
          return new w_2.c_2(false, "banners(com.selmeto.data.banner.entities.BannerEntity).\n"
                  + " Expected:\n" + _infoBanners + "\n"
                  + " Found:\n" + _existingBanners);
        }
        final HashMap<String, d_2.a> _columnsExperiences = new HashMap<String, d_2.a>(7);
        _columnsExperiences.put("databaseId", new d_2.a("databaseId", "INTEGER", false, 1, null, 1));
        _columnsExperiences.put("id", new d_2.a("id", "INTEGER", true, 0, null, 1));
        _columnsExperiences.put("name", new d_2.a("name", "TEXT", true, 0, null, 1));
        _columnsExperiences.put("cover", new d_2.a("cover", "TEXT", false, 0, null, 1));
        _columnsExperiences.put("imageUrl", new d_2.a("imageUrl", "TEXT", false, 0, null, 1));
        _columnsExperiences.put("logo", new d_2.a("logo", "TEXT", false, 0, null, 1));
        _columnsExperiences.put("description", new d_2.a("description", "TEXT", false, 0, null, 1));
        final HashSet<d_2.c_2> _foreignKeysExperiences = new HashSet<d_2.c_2>(0);
        final HashSet<d_2.e_2> _indicesExperiences = new HashSet<d_2.e_2>(0);
        final d_2 _infoExperiences = new d_2("experiences", _columnsExperiences, _foreignKeysExperiences, _indicesExperiences);
        final d_2 _existingExperiences = d_2.a(_db, "experiences");
        if (! _infoExperiences.equals(_existingExperiences)) {
          return new w_2.c_2(false, "experiences(com.selmeto.data.experience.entities.ExperienceEntity).\n"
                  + " Expected:\n" + _infoExperiences + "\n"
                  + " Found:\n" + _existingExperiences);
        }
        final HashMap<String, d_2.a> _columnsFilmRates = new HashMap<String, d_2.a>(7);
        _columnsFilmRates.put("id", new d_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsFilmRates.put("title", new d_2.a("title", "TEXT", false, 0, null, 1));
        _columnsFilmRates.put("fontColor", new d_2.a("fontColor", "TEXT", false, 0, null, 1));
        _columnsFilmRates.put("backgroundColor", new d_2.a("backgroundColor", "TEXT", false, 0, null, 1));
        _columnsFilmRates.put("iconUrl", new d_2.a("iconUrl", "TEXT", false, 0, null, 1));
        _columnsFilmRates.put("description", new d_2.a("description", "TEXT", false, 0, null, 1));
        _columnsFilmRates.put("rules", new d_2.a("rules", "TEXT", false, 0, null, 1));
        final HashSet<d_2.c_2> _foreignKeysFilmRates = new HashSet<d_2.c_2>(0);
        final HashSet<d_2.e_2> _indicesFilmRates = new HashSet<d_2.e_2>(0);
        final d_2 _infoFilmRates = new d_2("film_rates", _columnsFilmRates, _foreignKeysFilmRates, _indicesFilmRates);
        final d_2 _existingFilmRates = d_2.a(_db, "film_rates");
        if (! _infoFilmRates.equals(_existingFilmRates)) {
          return new w_2.c_2(false, "film_rates(com.selmeto.data.film.entities.FilmRateEntity).\n"
                  + " Expected:\n" + _infoFilmRates + "\n"
                  + " Found:\n" + _existingFilmRates);
        }
        final HashMap<String, d_2.a> _columnsGenres = new HashMap<String, d_2.a>(4);
        _columnsGenres.put("id", new d_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsGenres.put("name", new d_2.a("name", "TEXT", false, 0, null, 1));
        _columnsGenres.put("fontColor", new d_2.a("fontColor", "TEXT", false, 0, null, 1));
        _columnsGenres.put("backgroundColor", new d_2.a("backgroundColor", "TEXT", false, 0, null, 1));
        final HashSet<d_2.c_2> _foreignKeysGenres = new HashSet<d_2.c_2>(0);
        final HashSet<d_2.e_2> _indicesGenres = new HashSet<d_2.e_2>(0);
        final d_2 _infoGenres = new d_2("genres", _columnsGenres, _foreignKeysGenres, _indicesGenres);
        final d_2 _existingGenres = d_2.a(_db, "genres");
        if (! _infoGenres.equals(_existingGenres)) {
          return new w_2.c_2(false, "genres(com.selmeto.data.film.entities.GenreEntity).\n"
                  + " Expected:\n" + _infoGenres + "\n"
                  + " Found:\n" + _existingGenres);
        }
        final HashMap<String, d_2.a> _columnsFilmRules = new HashMap<String, d_2.a>(2);
        _columnsFilmRules.put("id", new d_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsFilmRules.put("text", new d_2.a("text", "TEXT", true, 0, null, 1));
        final HashSet<d_2.c_2> _foreignKeysFilmRules = new HashSet<d_2.c_2>(0);
        final HashSet<d_2.e_2> _indicesFilmRules = new HashSet<d_2.e_2>(0);
        final d_2 _infoFilmRules = new d_2("film_rules", _columnsFilmRules, _foreignKeysFilmRules, _indicesFilmRules);
        final d_2 _existingFilmRules = d_2.a(_db, "film_rules");
        if (! _infoFilmRules.equals(_existingFilmRules)) {
          return new w_2.c_2(false, "film_rules(com.selmeto.data.film.entities.FilmRuleEntity).\n"
                  + " Expected:\n" + _infoFilmRules + "\n"
                  + " Found:\n" + _existingFilmRules);
        }
        // Reached only when all nine tables match.
        return new w_2.c_2(true, null);
      }
    }, "38b1f9d1e84d8aa64ec8b99271e44214", "a6d4a682ad364ed6d25761d6a203b51d");
    final k_2.b_2 _sqliteConfig = k_2.b_2.a(configuration.a)
        .d(configuration.b)
        .c(_openCallback)
        .b();
    final k_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<r3.b_2> j(
      final Map<Class<? extends r3.a>, r3.a> autoMigrationSpecs) {
    // Arrays.asList() with no arguments gives an empty fixed-size list, so callers cannot add to
    // it.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends r3.a>> o() {
    // A new mutable empty set is returned on every call.
    final Set<Class<? extends r3.a>> _specsSet = new HashSet<Class<? extends r3.a>>();
    return _specsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each key is the interface type returned by one getter below, paired with the list from the
    // class that getter instantiates. A new DAO getter needs its pair added here as well.
    _typeConvertersMap.put(CartItemStore.class, CommunicationLanguageDao_Impl.a());
    _typeConvertersMap.put(CityListStore.class, CityDaoImpl.e());
    _typeConvertersMap.put(CityCache.class, CinemaDao_Impl.f());
    _typeConvertersMap.put(FilmSessionStore.class, FilmDao_Impl.f());
    _typeConvertersMap.put(BannerDao.class, BannerDaoImpl.h());
    _typeConvertersMap.put(ItemStore.class, ExperienceDaoImpl.e());
    return _typeConvertersMap;
  }

  // Each DAO is created lazily once, guarded by double-checked locking on this database.
  @Override
  public BannerDao bannerDao() {
    if (_bannerDao != null) {
      return _bannerDao;
    } else {
      // All six getters lock on this same object, so first-time creation of any DAO briefly blocks
      // the others. After that the unsynchronized read returns the cached instance, and each
      // getter hands out one instance for the life of this database.
      synchronized(this) {
        if(_bannerDao == null) {
          _bannerDao = new BannerDaoImpl(this);
        }
        return _bannerDao;
      }
    }
  }

  @Override
  public FilmSessionStore filmDao() {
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
  public CityCache cinemaDao() {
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
  public CityListStore cityDao() {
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
  public ItemStore experienceDao() {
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
  public CartItemStore communicationLanguageDao() {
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
