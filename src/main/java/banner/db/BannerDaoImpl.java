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

import q3.a0_2;
import q3.i_2;
import q3.u_2;
import q3.x_2;

import s3.a;
import s3.b_2;

import v3.n_2;

public final class BannerDaoImpl implements BannerDao {
    private final u_2 __db;

    private final i_2<BannerEntity> __insertionAdapterOfBannerEntity;

    private final a0_2 __preparedStmtOfDeleteAll;

    public BannerDaoImpl(final u_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfBannerEntity = new i_2<BannerEntity>(__db) {
            @Override
            public String e() {
                // The column order here fixes the bind indices 1 to 5 below. Reordering columns
                // means renumbering every bind. A row conflicting on a unique key is replaced, not
                // rejected.
                return "INSERT OR REPLACE INTO `banners` (`id`,`image`,`bannerableType`,`bannerableId`,`url`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void i(final n_2 statement,
                    final BannerEntity entity) {
                // id is an int and is always bound. The four text fields each take the null branch
                // when absent.
                statement.g0(1, entity.getId());
                if (entity.getImage() == null) {
                    statement.J0(2);
                } else {
                    statement.D(2, entity.getImage());
                }
                if (entity.getBannerableType() == null) {
                    statement.J0(3);
                } else {
                    statement.D(3, __BannerableType_stringValue(entity.getBannerableType()));
                }
                if (entity.getBannerableId() == null) {
                    statement.J0(4);
                } else {
                    statement.D(4, entity.getBannerableId());
                }
                if (entity.getUrl() == null) {
                    statement.J0(5);
                } else {
                    statement.D(5, entity.getUrl());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new a0_2(__db) {
            @Override
            public String e() {
                // Removes every row; the table itself remains.
                final String _query = "DELETE from banners";
                return _query;
            }
        };
    }

    @Override
    public void upsertAll(final List<BannerEntity> banners) {
        final ISpan _parentSpan = Sentry.getSpan();
        // A child span exists only when a caller already has an active span. Otherwise every span
        // call below is skipped.
        final ISpan _bannerSpan = _parentSpan != null ? _parentSpan.startChild("db", "com.selmeto.data.banner.db.BannerDao") : null;
        __db.e();
        try {
            // The list is handled by BannerDao's default implementation. An exception skips
            // __db.A() and is rethrown after the span records it.
            BannerDao.DefaultImpls.upsertAll(BannerDaoImpl.this, banners);
            __db.A();
            if (_bannerSpan != null) _bannerSpan.b(SpanStatus.OK);
        } catch (Exception __e) {
            if (_bannerSpan != null) {
                _bannerSpan.b(SpanStatus.INTERNAL_ERROR);
                _bannerSpan.setThrowable(__e);
            }
            throw __e;
        } finally {
            // Runs on both success and failure, so the span is always finished.
            __db.i();
            if (_bannerSpan != null) _bannerSpan.finish();
        }
    }

    @Override
    public void deleteAll() {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _bannerSpan = _parentSpan != null ? _parentSpan.startChild("db", "com.selmeto.data.banner.db.BannerDao") : null;
        __db.d();
        final n_2 _stmt = __preparedStmtOfDeleteAll.b();
        __db.e();
        try {
            _stmt.K();
            __db.A();
            if (_bannerSpan != null) _bannerSpan.b(SpanStatus.OK);
        } catch (Exception __e) {
            if (_bannerSpan != null) {
                _bannerSpan.b(SpanStatus.INTERNAL_ERROR);
                _bannerSpan.setThrowable(__e);
            }
            throw __e;
        } finally {
            __db.i();
            if (_bannerSpan != null) _bannerSpan.finish();
            // The statement is handed back even when the delete fails.
            __preparedStmtOfDeleteAll.h(_stmt);
        }
    }

    @Override
    public void insertAll(final List<BannerEntity> entities) {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _bannerSpan = _parentSpan != null ? _parentSpan.startChild("db", "com.selmeto.data.banner.db.BannerDao") : null;
        __db.d();
        __db.e();
        try {
            __insertionAdapterOfBannerEntity.j(entities);
            __db.A();
            if (_bannerSpan != null) _bannerSpan.b(SpanStatus.OK);
        } catch (Exception __e) {
            if (_bannerSpan != null) {
                _bannerSpan.b(SpanStatus.INTERNAL_ERROR);
                _bannerSpan.setThrowable(__e);
            }
            throw __e;
        } finally {
            __db.i();
            if (_bannerSpan != null) _bannerSpan.finish();
        }
    }

    @Override
    public List<BannerEntity> getAll() {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _bannerSpan = _parentSpan != null ? _parentSpan.startChild("db", "com.selmeto.data.banner.db.BannerDao") : null;
        final String _sql = "SELECT * from banners";
        final x_2 _statement = x_2.d(_sql, 0);
        __db.d();
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        final List<BannerEntity> _result;
        try {
            try {
                final int _cursorIndexOfId = a.e(_cursor, "id");
                final int _cursorIndexOfImage = a.e(_cursor, "image");
                final int _cursorIndexOfBannerableType = a.e(_cursor, "bannerableType");
                final int _cursorIndexOfBannerableId = a.e(_cursor, "bannerableId");
                final int _cursorIndexOfUrl = a.e(_cursor, "url");
                // Presized from the row count so the list does not regrow while filling.
                _result = new ArrayList<BannerEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final BannerEntity _item;
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    final String _tmpImage;
                    if (_cursor.isNull(_cursorIndexOfImage)) {
                        _tmpImage = null;
                    } else {
                        _tmpImage = _cursor.getString(_cursorIndexOfImage);
                    }
                    final BannerableType _tmpBannerableType;
                    // No null check here, unlike the other text columns. A stored value outside
                    // the four names throws IllegalArgumentException and aborts the whole read, so
                    // no banners are returned.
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
                if (_bannerSpan != null) {
                    _bannerSpan.b(SpanStatus.INTERNAL_ERROR);
                    _bannerSpan.setThrowable(__e);
                }
                throw __e;
            }
        } catch (Throwable __t) {
            // Only Exception reaches the inner catch, so an Error leaves the span without a
            // status. Either way the cursor is closed, the span finished and _statement.j() called
            // before the rethrow.
            _cursor.close();
            if (_bannerSpan != null) _bannerSpan.finish();
            _statement.j();
            throw __t;
        }
        _cursor.close();
        // Finishes the span with the given status on success
        if (_bannerSpan != null) _bannerSpan.j(SpanStatus.OK);
        _statement.j();
        return _result;
    }

    /**
     * Stores each constant by its own name. A constant added without a case here throws when
     * written; it also needs a case in __BannerableType_fromString to be read back.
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
     * Inverse of __BannerableType_stringValue. Matching is exact and case-sensitive, so "film"
     * throws rather than mapping to Film.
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
     * No external converters; BannerableType is converted by the two private methods above.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
