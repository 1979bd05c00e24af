/*
 * Stores and reads banner rows in the `banners` table of a Room database, wrapping each operation
 * in a child of the current Sentry span so its outcome and any exception are recorded. Writes run
 * inside a transaction that is marked successful only after the statement completes, so an
 * exception rolls it back and is then rethrown. The constructor builds the insert adapter and the
 * shared delete statement once, and the methods reuse them. BannerableType values are stored as
 * their constant names through two private mapping methods, used by the insert binding and by
 * getAll.
 */
package banner.db;

import android.database.Cursor;

import app.banner.BannerEntity;
import app.banner.BannerableType;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class BannerDaoImpl implements BannerDao {
    /**
     * Every method runs against this database, which supplies the transactions, statements and
     * queries.
     */
    private final RoomDatabase __db;

    /**
     * Uses INSERT OR REPLACE, so inserting a row whose id already exists replaces the stored row
     * instead of failing.
     */
    private final EntityInsertionAdapter<BannerEntity> __insertionAdapterOfBannerEntity;

    /**
     * One DELETE statement shared across calls; each acquire in deleteAll must be paired with a
     * release so later calls can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public BannerDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBannerEntity = new EntityInsertionAdapter<BannerEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `banners` (`id`,`image`,`bannerableType`,`bannerableId`,`url`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final BannerEntity entity) {
                // Placeholders are 1-based and follow the column order in the query: id, image,
                // bannerableType, bannerableId, url. Each nullable field is bound as SQL NULL when
                // absent.
                statement.bindLong(1, entity.getId());
                if (entity.getImage() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getImage());
                }
                if (entity.getBannerableType() == null) {
                    statement.bindNull(3);
                } else {
                    // The enum is stored as its constant name, e.g. ExternalLink is written as the
                    // text "ExternalLink".
                    statement.bindString(3, __BannerableType_stringValue(entity.getBannerableType()));
                }
                if (entity.getBannerableId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getBannerableId());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getUrl());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from banners";
                return _query;
            }
        };
    }

    @Override
    public void upsertAll(final List<BannerEntity> banners) {
        // With no active span, no child is created, and every span call below is skipped by its
        // null check.
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _bannerSpan = _parentSpan != null ? _parentSpan.startChild("db", "com.selmeto.data.banner.db.BannerDao") : null;
        // The transaction opened here covers every write the default implementation makes, so
        // those writes commit or roll back together.
        __db.beginTransaction();
        try {
            // The list is handled by BannerDao's default implementation. An exception skips
            // __db.setTransactionSuccessful() and is rethrown after the span records it.
            BannerDao.DefaultImpls.upsertAll(BannerDaoImpl.this, banners);
            __db.setTransactionSuccessful();
            if (_bannerSpan != null) _bannerSpan.setStatus(SpanStatus.OK);
        } catch (Exception __e) {
            if (_bannerSpan != null) {
                _bannerSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                _bannerSpan.setThrowable(__e);
            }
            throw __e;
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran and otherwise rolls
            // back. Because it sits in finally, a failure still closes the transaction before the
            // span finishes.
            __db.endTransaction();
            if (_bannerSpan != null) _bannerSpan.finish();
        }
    }

    @Override
    public void deleteAll() {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _bannerSpan = _parentSpan != null ? _parentSpan.startChild("db", "com.selmeto.data.banner.db.BannerDao") : null;
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released last in finally, after
        // endTransaction, so it is returned even when execution fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes every row; the returned count of deleted rows is ignored.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_bannerSpan != null) _bannerSpan.setStatus(SpanStatus.OK);
        } catch (Exception __e) {
            if (_bannerSpan != null) {
                _bannerSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                _bannerSpan.setThrowable(__e);
            }
            throw __e;
        } finally {
            __db.endTransaction();
            if (_bannerSpan != null) _bannerSpan.finish();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void insertAll(final List<BannerEntity> entities) {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _bannerSpan = _parentSpan != null ? _parentSpan.startChild("db", "com.selmeto.data.banner.db.BannerDao") : null;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each entity goes through the replacing insert; an empty list writes nothing and the
            // transaction still commits.
            __insertionAdapterOfBannerEntity.insert(entities);
            __db.setTransactionSuccessful();
            if (_bannerSpan != null) _bannerSpan.setStatus(SpanStatus.OK);
        } catch (Exception __e) {
            if (_bannerSpan != null) {
                _bannerSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                _bannerSpan.setThrowable(__e);
            }
            throw __e;
        } finally {
            __db.endTransaction();
            if (_bannerSpan != null) _bannerSpan.finish();
        }
    }

    @Override
    public List<BannerEntity> getAll() {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _bannerSpan = _parentSpan != null ? _parentSpan.startChild("db", "com.selmeto.data.banner.db.BannerDao") : null;
        final String _sql = "SELECT * from banners";
        // The query has no bind arguments, hence a count of 0. The acquired statement is released
        // on both exit paths below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The read runs without an explicit transaction, and the resulting cursor is closed on
        // both exit paths below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<BannerEntity> _result;
        try {
            try {
                // Column positions are looked up once by name, so the mapping does not depend on
                // the table's column order. A missing column throws before any row is read.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                final int _cursorIndexOfBannerableType = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerableType");
                final int _cursorIndexOfBannerableId = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerableId");
                final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                // The list is sized from the cursor's row count; an empty table yields an empty
                // list, never null.
                _result = new ArrayList<BannerEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final BannerEntity _item;
                    final int _tmpId;
                    // id is read with no null check, unlike the nullable text columns that follow.
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    final String _tmpImage;
                    if (_cursor.isNull(_cursorIndexOfImage)) {
                        _tmpImage = null;
                    } else {
                        _tmpImage = _cursor.getString(_cursorIndexOfImage);
                    }
                    final BannerableType _tmpBannerableType;
                    // The stored text goes straight to __BannerableType_fromString. Any text other
                    // than the four known names throws IllegalArgumentException there, which fails
                    // the whole read instead of skipping the row.
                    _tmpBannerableType = __BannerableType_fromString(_cursor.getString(_cursorIndexOfBannerableType));
                    final String _tmpBannerableId;
                    if (_cursor.isNull(_cursorIndexOfBannerableId)) {
                        _tmpBannerableId = null;
                    } else {
                        _tmpBannerableId = _cursor.getString(_cursorIndexOfBannerableId);
                    }
                    final String _tmpUrl;
                    if (_cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                    }
                    _item = new BannerEntity(_tmpId,_tmpImage,_tmpBannerableType,_tmpBannerableId,_tmpUrl);
                    _result.add(_item);
                }
            } catch (Exception __e) {
                // The span is marked failed and keeps the exception before the outer handler
                // closes everything.
                if (_bannerSpan != null) {
                    _bannerSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                    _bannerSpan.setThrowable(__e);
                }
                throw __e;
            }
        } catch (Throwable __t) {
            // Only Exception reaches the inner catch, so an Error leaves the span without a
            // status. Either way the cursor is closed, the span finished and _statement.release() called
            // before the rethrow.
            _cursor.close();
            if (_bannerSpan != null) _bannerSpan.finish();
            _statement.release();
            throw __t;
        }
        // On success the cursor is closed, the span finishes with OK and the statement is
        // released, in that order, before the list is returned.
        _cursor.close();
        // Finishes the span with the given status on success
        if (_bannerSpan != null) _bannerSpan.finish(SpanStatus.OK);
        _statement.release();
        return _result;
    }

    /**
     * Maps each constant to its own name and is the inverse of __BannerableType_fromString. A
     * constant added to BannerableType without a case here reaches default and throws, so
     * inserting such a row fails.
     */
    private String __BannerableType_stringValue(final BannerableType _value) {
        if (_value == null) {
            return null;
        } else {
            switch (_value) {
                case Film: {
                    return "Film";
                }
                case ExternalLink: {
                    return "ExternalLink";
                }
                case BannerWithoutLink: {
                    return "BannerWithoutLink";
                }
                case Offer: {
                    return "Offer";
                }
                default: {
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
                }
            }
        }
    }

    /**
     * Matching is exact and case-sensitive: "Offer" maps to Offer, but "offer" reaches default and
     * throws. A null value maps to null.
     */
    private BannerableType __BannerableType_fromString(final String _value) {
        if (_value == null) {
            return null;
        } else {
            switch (_value) {
                case "Film": {
                    return BannerableType.Film;
                }
                case "ExternalLink": {
                    return BannerableType.ExternalLink;
                }
                case "BannerWithoutLink": {
                    return BannerableType.BannerWithoutLink;
                }
                case "Offer": {
                    return BannerableType.Offer;
                }
                default: {
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
                }
            }
        }
    }

    /**
     * Returns an empty list because the class declares no type converters; the enum mapping is
     * handled by the private methods above.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
