/*
 * Implements CityListStore over the `cities` table of a Room database, turning rows into
 * CityEntity objects and back. getCities runs one SELECT through a cursor, while addCities,
 * replaceCities and clearCities each run inside a database transaction that commits only when the
 * work returns normally. Every public method opens a Sentry child span under the current span when
 * there is one. It marks the span OK, or INTERNAL_ERROR with the exception, and finishes it on
 * every path. The insert adapter and the shared DELETE statement are built once in the constructor
 * and reused by every call on this instance.
 */
package app.city4;

import android.database.Cursor;

import io.sentry.SpanStatus;
import io.sentry.ISpan;
import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import city.CityEntity;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CityDaoImpl implements CityListStore {
    private final RoomDatabase __db;

    /**
     * Its SQL is INSERT OR REPLACE, so a row that collides on a unique key, such as the primary
     * key, replaces the stored row instead of making the insert fail.
     */
    private final EntityInsertionAdapter<CityEntity> __insertAdapterOfCityEntity;

    /**
     * SharedSQLiteStatement lends one compiled DELETE statement through acquire(), and each
     * borrower has to hand it back through release().
     */
    private final SharedSQLiteStatement __preparedStmtOfClearCities;

    public CityDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfCityEntity = new EntityInsertionAdapter<CityEntity>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indexes 1 to 4 used in bind() below, so
                // changing one means changing the other to match.
                return "INSERT OR REPLACE INTO `cities` (`databaseId`,`id`,`name`,`cinemaCount`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CityEntity value) {
                // A null databaseId is bound as SQL NULL, because unboxing it for bindLong would
                // throw a NullPointerException.
                if(value.getDatabaseId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getDatabaseId());
                }
                statement.bindLong(2, value.getId());
                if(value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                statement.bindLong(4, value.getCinemaCount());
            }
        };
        this.__preparedStmtOfClearCities = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from cities";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list because this DAO's mapping needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<CityEntity> getCities() {
        final ISpan _sentryTracer = Sentry.getSpan();
        ISpan _span =
                _sentryTracer != null ? _sentryTracer.startChild("db", "com.selmeto.data.city.db.CityDao") : null;
        // The query takes zero bind arguments and orders rows by databaseId ascending, so the
        // returned list follows that column. The pooled query object is acquired here and must be
        // released on both exit paths below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from cities order by databaseId", 0);
        __db.assertNotSuspendingTransaction();
        // Opens the cursor directly, without copying it and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<CityEntity> _result;
        try {
            try {
                // Each column index is looked up once by name before the loop. If a column is
                // missing, getColumnIndexOrThrow throws, and that exception passes through both
                // catch blocks.
                final int _cursorIndexOfDatabaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "databaseId");
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfCinemaCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cinemaCount");
                // The list is presized to the cursor's row count. On an empty table the loop never
                // runs and an empty list is returned.
                _result = new ArrayList<CityEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final CityEntity _item;
                    final Integer _tmpDatabaseId;
                    // Only databaseId and name are checked for SQL NULL and mapped to Java null,
                    // while id and cinemaCount are read straight into ints.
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
                    final int _tmpCinemaCount;
                    _tmpCinemaCount = _cursor.getInt(_cursorIndexOfCinemaCount);
                    _item = new CityEntity(_tmpDatabaseId,_tmpId,_tmpName,_tmpCinemaCount);
                    _result.add(_item);
                }
            } catch (final Exception _exception) {
                // Records the failure on the span and rethrows, so the outer catch can still close
                // the cursor and release the query.
                if (_span != null) {
                    _span.setStatus(SpanStatus.INTERNAL_ERROR);
                    _span.setThrowable(_exception);
                }
                throw _exception;
            }
        } catch (final Throwable _throwable) {
            // The outer catch takes any Throwable, so this cleanup also runs for Errors. It must
            // match the success path below: close the cursor, end the span, then call
            // _statement.release().
            _cursor.close();
            if (_span != null) {
                _span.finish();
            }
            _statement.release();
            throw _throwable;
        }
        // On success the span is finished with an explicit OK status, unlike the failure path,
        // which finishes it without one.
        _cursor.close();
        if (_span != null) {
            _span.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
    }

    @Override
    public void addCities(List<CityEntity> cities) {
        final ISpan _sentryTracer = Sentry.getSpan();
        ISpan _span =
                _sentryTracer != null ? _sentryTracer.startChild("db", "com.selmeto.data.city.db.CityDao") : null;
        __db.assertNotSuspendingTransaction();
        // The whole list is written in one transaction, so if any row fails, none of the rows from
        // this call are kept.
        __db.beginTransaction();
        try {
            // Binds and executes each entity in turn. An empty list inserts nothing and commits an
            // empty transaction.
            __insertAdapterOfCityEntity.insert(cities);
            // This is reached only when the call above returns normally. __db.endTransaction() in finally runs
            // on every path.
            __db.setTransactionSuccessful();
            if (_span != null) {
                _span.setStatus(SpanStatus.OK);
            }
        } catch (final Exception _exception) {
                if (_span != null) {
                    _span.setStatus(SpanStatus.INTERNAL_ERROR);
                    _span.setThrowable(_exception);
                }
            throw _exception;
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran first, otherwise it
            // rolls back.
            __db.endTransaction();
            if (_span != null) {
                _span.finish();
            }
        }
    }

    @Override
    public void replaceCities(List<CityEntity> cities) {
        final ISpan _sentryTracer = Sentry.getSpan();
        ISpan _span =
                _sentryTracer != null ? _sentryTracer.startChild("db", "com.selmeto.data.city.db.CityDao") : null;
        // Transactions nested inside this one are committed only when this outer transaction ends
        // successfully, so the replacement commits or rolls back as one unit.
        __db.beginTransaction();
        try {
            // Runs the interface's default implementation inside one transaction.
            CityListStore.DefaultImpls.replaceCities(this, cities);
            __db.setTransactionSuccessful();
            if (_span != null) {
                _span.setStatus(SpanStatus.OK);
            }
        } catch (final Exception _exception) {
                if (_span != null) {
                    _span.setStatus(SpanStatus.INTERNAL_ERROR);
                    _span.setThrowable(_exception);
                }
            // Rethrown after the span records it, and finally then ends the transaction without
            // success, which rolls it back.
            throw _exception;
        } finally {
            __db.endTransaction();
            if (_span != null) {
                _span.finish();
            }
        }
    }

    @Override
    public void clearCities() {
        final ISpan _sentryTracer = Sentry.getSpan();
        ISpan _span =
                _sentryTracer != null ? _sentryTracer.startChild("db", "com.selmeto.data.city.db.CityDao") : null;
        __db.assertNotSuspendingTransaction();
        // The statement is taken before __db.beginTransaction() and passed to h() in finally, so that happens
        // even when _stmt.executeUpdateDelete() throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearCities.acquire();
        __db.beginTransaction();
        try {
            // The affected-row count is discarded. On an empty table nothing is deleted and the
            // transaction still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
                _span.setStatus(SpanStatus.OK);
            }
        } catch (final Exception _exception) {
                if (_span != null) {
                    _span.setStatus(SpanStatus.INTERNAL_ERROR);
                    _span.setThrowable(_exception);
                }
            throw _exception;
        } finally {
            __db.endTransaction();
            if (_span != null) {
                _span.finish();
            }
            // Hands the statement back last so the next clearCities call can reuse it, whether
            // this one succeeded or threw.
            __preparedStmtOfClearCities.release(_stmt);
        }
    }
}
