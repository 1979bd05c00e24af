package app.data.experience;

import android.database.Cursor;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.experience.ExperienceEntity;

import q3.a0_2;
import q3.i_2;
import q3.u_2;
import q3.x_2;

import v3.n_2;

public final class ExperienceDaoImpl implements ItemStore {
  private final u_2 database;

  private final i_2<ExperienceEntity> insertAdapter;

  private final a0_2 deleteAllQuery;

  public ExperienceDaoImpl(final u_2 __db) {
    this.database = __db;
    this.insertAdapter = new i_2<ExperienceEntity>(__db) {
      @Override
      public String e() {
        // OR REPLACE makes a row that clashes on a unique key replace the stored one. Placeholder
        // positions 1 to 7 must match the bind indices below.
        return "INSERT OR REPLACE INTO `experiences` (`databaseId`,`id`,`name`,`cover`,`imageUrl`,`logo`,`description`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void i(final n_2 statement, final ExperienceEntity entity) {
        // Nullable fields take the J0 branch when null; id is bound with no null check.
        if (entity.getDatabaseId() == null) {
          statement.J0(1);
        } else {
          statement.g0(1, entity.getDatabaseId());
        }
        statement.g0(2, entity.getId());
        if (entity.getName() == null) {
          statement.J0(3);
        } else {
          statement.D(3, entity.getName());
        }
        if (entity.getCover() == null) {
          statement.J0(4);
        } else {
          statement.D(4, entity.getCover());
        }
        if (entity.getImageUrl() == null) {
          statement.J0(5);
        } else {
          statement.D(5, entity.getImageUrl());
        }
        if (entity.getLogo() == null) {
          statement.J0(6);
        } else {
          statement.D(6, entity.getLogo());
        }
        if (entity.getDescription() == null) {
          statement.J0(7);
        } else {
          statement.D(7, entity.getDescription());
        }
      }
    };
    this.deleteAllQuery = new a0_2(__db) {
      @Override
      public String e() {
        return "DELETE from experiences";
      }
    };
  }

  /**
   * No type converters are needed, since every column is read as an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<ExperienceEntity> getItems() {
    // span is null when Sentry.j() returns null, so every use below is guarded.
    final ISpan parentSpan = Sentry.j();     final ISpan span = parentSpan != null ? parentSpan.w("db", "com.selmeto.data.experience.db.ExperienceDao") : null;
    final x_2 _statement = x_2.d("SELECT * from experiences order by databaseId", 0);
    this.database.d();
    final Cursor _cursor = s3.b_2.b(this.database, _statement, false, null);
    final List<ExperienceEntity> _result;
    try {
      try {
        // Indices are looked up by name once, so the mapping does not depend on the column order
        // of SELECT *.
        final int _cursorIndexOfDatabaseId = s3.a.e(_cursor, "databaseId");
        final int _cursorIndexOfId = s3.a.e(_cursor, "id");
        final int _cursorIndexOfName = s3.a.e(_cursor, "name");
        final int _cursorIndexOfCover = s3.a.e(_cursor, "cover");
        final int _cursorIndexOfImageUrl = s3.a.e(_cursor, "imageUrl");
        final int _cursorIndexOfLogo = s3.a.e(_cursor, "logo");
        final int _cursorIndexOfDescription = s3.a.e(_cursor, "description");
        _result = new ArrayList<ExperienceEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Integer _tmpDatabaseId;
          // databaseId keeps NULL as null; id is read with getInt and has no null check.
          if (_cursor.isNull(_cursorIndexOfDatabaseId)) {
            _tmpDatabaseId = null;
          } else {
            _tmpDatabaseId = _cursor.getInt(_cursorIndexOfDatabaseId);
          }
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpCover;
          if (_cursor.isNull(_cursorIndexOfCover)) {
            _tmpCover = null;
          } else {
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
          }
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpLogo;
          if (_cursor.isNull(_cursorIndexOfLogo)) {
            _tmpLogo = null;
          } else {
            _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _result.add(new ExperienceEntity(_tmpDatabaseId,_tmpId,_tmpName,_tmpCover,_tmpImageUrl,_tmpLogo,_tmpDescription));
        }
      } catch (Exception e) {
        if (span != null) {
          span.b(SpanStatus.INTERNAL_ERROR);
          span.setThrowable(e);
        }
        throw e;
      }
    } catch (Throwable e) {
      _cursor.close();
      if (span != null) {
        span.n();
      }
      _statement.j();
      throw e;
    }
    // The success path repeats the same cleanup and marks the span OK.
    _cursor.close();
    if (span != null) {
      span.j(SpanStatus.OK);
    }
    _statement.j();
    return _result;
  }

  @Override
  public void setItems(final List<ExperienceEntity> items) {
    final ISpan parentSpan = Sentry.j();     final ISpan span = parentSpan != null ? parentSpan.w("db", "com.selmeto.data.experience.db.ExperienceDao") : null;
    // e() comes before the try and i() sits in finally, so every e() is paired with an i(). A() is
    // reached only if replaceItems returns normally.
    this.database.e();
    try {
      ItemStore.ItemStoreDefaults.replaceItems(ExperienceDaoImpl.this, items);
      this.database.A();
      if (span != null) {
        span.b(SpanStatus.OK);
      }
    } catch (Exception e) {
      if (span != null) {
        span.b(SpanStatus.INTERNAL_ERROR);
        span.setThrowable(e);
      }
      throw e;
    } finally {
      this.database.i();
      if (span != null) {
        span.n();
      }
    }
  }

  @Override
  public void clear() {
    final ISpan parentSpan = Sentry.j();     final ISpan span = parentSpan != null ? parentSpan.w("db", "com.selmeto.data.experience.db.ExperienceDao") : null;
    this.database.d();
    // The statement from b() is handed back through h() in finally, after i(), even when K()
    // throws.
    final n_2 _stmt = this.deleteAllQuery.b();
    this.database.e();
    try {
      _stmt.K();
      this.database.A();
      if (span != null) {
        span.b(SpanStatus.OK);
      }
    } catch (Exception e) {
      if (span != null) {
        span.b(SpanStatus.INTERNAL_ERROR);
        span.setThrowable(e);
      }
      throw e;
    } finally {
      this.database.i();
      if (span != null) {
        span.n();
      }
      this.deleteAllQuery.h(_stmt);
    }
  }

  @Override
  public void addAll(final List<ExperienceEntity> items) {
    final ISpan parentSpan = Sentry.j();     final ISpan span = parentSpan != null ? parentSpan.w("db", "com.selmeto.data.experience.db.ExperienceDao") : null;
    this.database.d();
    this.database.e();
    try {
      // All items go through insertAdapter.j inside one e()/i() bracket; any throw skips A().
      this.insertAdapter.j(items);
      this.database.A();
      if (span != null) {
        span.b(SpanStatus.OK);
      }
    } catch (Exception e) {
      if (span != null) {
        span.b(SpanStatus.INTERNAL_ERROR);
        span.setThrowable(e);
      }
      throw e;
    } finally {
      this.database.i();
      if (span != null) {
        span.n();
      }
    }
  }
}
