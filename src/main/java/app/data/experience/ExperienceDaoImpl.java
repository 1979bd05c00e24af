/*
 * Stores ExperienceEntity rows in the experiences table through a RoomDatabase and implements
 * ItemStore. getItems reads every row ordered by databaseId, addAll inserts with INSERT OR
 * REPLACE, and clear deletes every row. replaceItems runs ItemStore.DefaultImpls.replaceItems
 * against this same object inside one transaction. When a current Sentry span exists, each method
 * opens a child span, marks it with the error and throwable if the work fails, and finishes it
 * before returning or rethrowing.
 */
package app.data.experience;

import android.database.Cursor;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.experience.ExperienceEntity;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ExperienceDaoImpl implements ItemStore {
  private final RoomDatabase database;

  /**
   * Binds an entity to the seven placeholders in column order, 1 for databaseId through 7 for
   * description. Because of OR REPLACE, a row that conflicts with an existing key replaces that
   * row instead of failing.
   */
  private final EntityInsertionAdapter<ExperienceEntity> insertAdapter;

  /**
   * One compiled DELETE that is shared across calls to clear, so each acquire must be paired with
   * a release.
   */
  private final SharedSQLiteStatement deleteAllQuery;

  public ExperienceDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<ExperienceEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `experiences` (`databaseId`,`id`,`name`,`cover`,`imageUrl`,`logo`,`description`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ExperienceEntity entity) {
        // Nullable fields bind SQL NULL explicitly. Only id, an int, is bound without a null
        // check.
        if (entity.getDatabaseId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getDatabaseId());
        }
        statement.bindLong(2, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getCover() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCover());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getImageUrl());
        }
        if (entity.getLogo() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLogo());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDescription());
        }
      }
    };
    this.deleteAllQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE from experiences";
      }
    };
  }

  /**
   * No type converters are needed, because every column is bound and read as a number or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<ExperienceEntity> getItems() {
    // span is null when Sentry.getSpan() returns null, so every use below is guarded.
    final ISpan parentSpan = Sentry.getSpan();     final ISpan span = parentSpan != null ? parentSpan.startChild("db", "com.selmeto.data.experience.db.ExperienceDao") : null;
    // A pooled query with no bound arguments. The list comes back sorted by databaseId, and SQLite
    // puts NULL keys first in ascending order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from experiences order by databaseId", 0);
    // Room's guard against running this blocking query inside a suspending transaction.
    this.database.assertNotSuspendingTransaction();
    // The false and null arguments ask for no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    final List<ExperienceEntity> _result;
    try {
      try {
        // Column indexes are resolved once by name before the loop. A missing column throws here
        // and goes through the same error path as a failed read.
        final int _cursorIndexOfDatabaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "databaseId");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
        final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        // Presizes the list to the row count. With no rows the loop never runs, and an empty list
        // is returned.
        _result = new ArrayList<ExperienceEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Integer _tmpDatabaseId;
          // databaseId is read as an Integer so that a NULL survives as null instead of becoming a
          // number.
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
        // Only Exceptions are marked as errors on the span. The rethrow reaches the outer catch,
        // which also sees Errors.
        if (span != null) {
          span.setStatus(SpanStatus.INTERNAL_ERROR);
          span.setThrowable(e);
        }
        throw e;
      }
    } catch (Throwable e) {
      // Cleanup for any throwable: the cursor is closed and the statement is released to the pool
      // before rethrowing, so a failed read leaks neither.
      _cursor.close();
      if (span != null) {
        span.finish();
      }
      _statement.release();
      throw e;
    }
    // The success path repeats the cleanup and finishes the span as OK.
    _cursor.close();
    if (span != null) {
      span.finish(SpanStatus.OK);
    }
    _statement.release();
    return _result;
  }

  @Override
  public void replaceItems(final List<ExperienceEntity> items) {
    final ISpan parentSpan = Sentry.getSpan();     final ISpan span = parentSpan != null ? parentSpan.startChild("db", "com.selmeto.data.experience.db.ExperienceDao") : null;
    // One outer transaction makes every write done by the default implementation commit or roll
    // back together.
    this.database.beginTransaction();
    try {
      ItemStore.DefaultImpls.replaceItems(ExperienceDaoImpl.this, items);
      // Reached only when the delegation did not throw. endTransaction in the finally block
      // commits if this mark was set and rolls back otherwise.
      this.database.setTransactionSuccessful();
      if (span != null) {
        span.setStatus(SpanStatus.OK);
      }
    } catch (Exception e) {
      if (span != null) {
        span.setStatus(SpanStatus.INTERNAL_ERROR);
        span.setThrowable(e);
      }
      throw e;
    } finally {
      this.database.endTransaction();
      if (span != null) {
        span.finish();
      }
    }
  }

  @Override
  public void clear() {
    final ISpan parentSpan = Sentry.getSpan();     final ISpan span = parentSpan != null ? parentSpan.startChild("db", "com.selmeto.data.experience.db.ExperienceDao") : null;
    this.database.assertNotSuspendingTransaction();
    // The shared statement is acquired outside the transaction and released last in the finally
    // block, after the span finishes, so it returns for reuse even on failure.
    final SupportSQLiteStatement _stmt = this.deleteAllQuery.acquire();
    this.database.beginTransaction();
    try {
      // The count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      if (span != null) {
        span.setStatus(SpanStatus.OK);
      }
    } catch (Exception e) {
      if (span != null) {
        span.setStatus(SpanStatus.INTERNAL_ERROR);
        span.setThrowable(e);
      }
      throw e;
    } finally {
      this.database.endTransaction();
      if (span != null) {
        span.finish();
      }
      this.deleteAllQuery.release(_stmt);
    }
  }

  @Override
  public void addAll(final List<ExperienceEntity> items) {
    final ISpan parentSpan = Sentry.getSpan();     final ISpan span = parentSpan != null ? parentSpan.startChild("db", "com.selmeto.data.experience.db.ExperienceDao") : null;
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Every entity is inserted inside the single transaction. An empty list still begins and
      // commits a transaction with no writes.
      this.insertAdapter.insert(items);
      this.database.setTransactionSuccessful();
      if (span != null) {
        span.setStatus(SpanStatus.OK);
      }
    } catch (Exception e) {
      if (span != null) {
        span.setStatus(SpanStatus.INTERNAL_ERROR);
        span.setThrowable(e);
      }
      throw e;
    } finally {
      this.database.endTransaction();
      if (span != null) {
        span.finish();
      }
    }
  }
}
