package app.city4;

import android.database.Cursor;

import io.sentry.g5_2;
import io.sentry.t0_2;
import io.sentry.z2_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import city.CityEntity;

import q3.a0_2;
import q3.i_2;
import q3.u_2;
import q3.x_2;

import s3.a;
import s3.b_2;

import v3.n_2;

/**
 * Reads and writes the `cities` table through databaseId, id, name and cinemaCount. Every span use
 * is null-checked, so each method also runs with no tracer.
 */
public final class CityDaoImpl implements CityDao {
    private final u_2 __db;

    private final i_2<CityEntity> __insertAdapterOfCityEntity;

    private final a0_2 __preparedStmtOfClearCities;

    public CityDaoImpl(u_2 __db) {
        this.__db = __db;
        this.__insertAdapterOfCityEntity = new i_2<CityEntity>(__db) {
            @Override
            public String e() {
                // OR REPLACE makes a row that clashes on a unique key overwrite the existing one
                // instead of failing the insert.
                return "INSERT OR REPLACE INTO `cities` (`databaseId`,`id`,`name`,`cinemaCount`) VALUES (?,?,?,?)";
            }

            @Override
            public void i(n_2 statement, CityEntity value) {
                // Placeholders are 1-based and follow the column list above. Only databaseId and
                // name have a null branch.
                if(value.getDatabaseId() == null) {
                    statement.J0(1);
                } else {
                    statement.g0(1, value.getDatabaseId());
                }
                statement.g0(2, value.getId());
                if(value.getName() == null) {
                    statement.J0(3);
                } else {
                    statement.D(3, value.getName());
                }
                statement.g0(4, value.getCinemaCount());
            }
        };
        this.__preparedStmtOfClearCities = new a0_2(__db) {
            @Override
            public String e() {
                final String _query = "DELETE from cities";
                return _query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<CityEntity> getCities() {
        final t0_2 _sentryTracer = z2_2.j();
        t0_2 _span =
                _sentryTracer != null ? _sentryTracer.w("db", "com.selmeto.data.city.db.CityDao") : null;
        // Rows come back sorted by databaseId, so callers get that order.
        final x_2 _statement = x_2.d("SELECT * from cities order by databaseId", 0);
        __db.d();
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        final List<CityEntity> _result;
        try {
            try {
                final int _cursorIndexOfDatabaseId = a.e(_cursor, "databaseId");
                final int _cursorIndexOfId = a.e(_cursor, "id");
                final int _cursorIndexOfName = a.e(_cursor, "name");
                final int _cursorIndexOfCinemaCount = a.e(_cursor, "cinemaCount");
                // The list is sized to the row count. An empty table yields an empty list, never
                // null.
                _result = new ArrayList<CityEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final CityEntity _item;
                    final Integer _tmpDatabaseId;
                    // Nullable columns are tested with isNull first. id and cinemaCount have no
                    // such check and are read straight with getInt.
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
                if (_span != null) {
                    _span.b(g5_2.INTERNAL_ERROR);
                    _span.i(_exception);
                }
                throw _exception;
            }
        } catch (final Throwable _throwable) {
            // The outer catch takes any Throwable, so this cleanup also runs for Errors. It must
            // match the success path below: close the cursor, end the span, then call
            // _statement.j().
            _cursor.close();
            if (_span != null) {
                _span.n();
            }
            _statement.j();
            throw _throwable;
        }
        _cursor.close();
        if (_span != null) {
            _span.j(g5_2.OK);
        }
        _statement.j();
        return _result;
    }

    @Override
    public void setCities(List<CityEntity> cities) {
        final t0_2 _sentryTracer = z2_2.j();
        t0_2 _span =
                _sentryTracer != null ? _sentryTracer.w("db", "com.selmeto.data.city.db.CityDao") : null;
        __db.d();
        __db.e();
        try {
            // No DELETE is issued here, so rows missing from the list stay in the table.
            __insertAdapterOfCityEntity.j(cities);
            // This is reached only when the call above returns normally. __db.i() in finally runs
            // on every path.
            __db.A();
            if (_span != null) {
                _span.b(g5_2.OK);
            }
        } catch (final Exception _exception) {
                if (_span != null) {
                    _span.b(g5_2.INTERNAL_ERROR);
                    _span.i(_exception);
                }
            throw _exception;
        } finally {
            __db.i();
            if (_span != null) {
                _span.n();
            }
        }
    }

    @Override
    public void replaceCities(List<CityEntity> cities) {
        final t0_2 _sentryTracer = z2_2.j();
        t0_2 _span =
                _sentryTracer != null ? _sentryTracer.w("db", "com.selmeto.data.city.db.CityDao") : null;
        __db.e();
        try {
            // Runs the interface's default implementation inside one transaction.
            CityDao.DefaultImpls.replaceCities(this, cities);
            __db.A();
            if (_span != null) {
                _span.b(g5_2.OK);
            }
        } catch (final Exception _exception) {
                if (_span != null) {
                    _span.b(g5_2.INTERNAL_ERROR);
                    _span.i(_exception);
                }
            throw _exception;
        } finally {
            __db.i();
            if (_span != null) {
                _span.n();
            }
        }
    }

    @Override
    public void clearCities() {
        final t0_2 _sentryTracer = z2_2.j();
        t0_2 _span =
                _sentryTracer != null ? _sentryTracer.w("db", "com.selmeto.data.city.db.CityDao") : null;
        __db.d();
        // The statement is taken before __db.e() and passed to h() in finally, so that happens
        // even when _stmt.K() throws.
        final n_2 _stmt = __preparedStmtOfClearCities.b();
        __db.e();
        try {
            _stmt.K();
            __db.A();
            if (_span != null) {
                _span.b(g5_2.OK);
            }
        } catch (final Exception _exception) {
                if (_span != null) {
                    _span.b(g5_2.INTERNAL_ERROR);
                    _span.i(_exception);
                }
            throw _exception;
        } finally {
            __db.i();
            if (_span != null) {
                _span.n();
            }
            __preparedStmtOfClearCities.h(_stmt);
        }
    }
}
