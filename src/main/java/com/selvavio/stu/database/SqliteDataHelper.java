/*
 * Stores three kinds of SDK data in one SQLite database: track payloads in ad_track, cached ad
 * responses in ad_cache, and download and event records in the download and ad_event tables. init
 * must run first. Until it does, every other method sees a null database field and does nothing,
 * returns null, or returns an empty list. Track rows change state through the us column:
 * selectAllTrack reads rows with us 0 and sets them to 1. Ad rows change state through bid:
 * readAdPair only picks rows with bid 1, and getCacheAD sets the ad it returns to 0. Most failures
 * are logged through Timber rather than thrown.
 */
package com.selvavio.stu.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.selvavio.core.StarsCoreSdk;
import com.selvavio.core.bean.TrackBean;
import com.selvavio.core.db.impl.DownModel;
import com.selvavio.core.db.impl.EventModel;
import com.selvavio.core.db.impl.IDataHelper;
import com.selvavio.core.logging.Timber;
import com.selvavio.stu.upload.TrackUploader;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IDataHelper over SQLite. A single shared instance is reachable through
 * InstanceHolder.
 */
public class SqliteDataHelper implements IDataHelper {
    /**
     * Set once by init. While it is non-null, init returns at once.
     */
    public DatabaseOpenHelper openHelper;
    /**
     * The writable handle every query goes through. Null means init has not run or the open
     * failed.
     */
    public SQLiteDatabase database;

    /**
     * Opens the database with schema version 1013, then deletes track rows whose ct is older than
     * 7 days (7*24*60*60*1000 = 604,800,000 ms). openHelper is assigned before getWritableDatabase
     * runs. If the open throws, database stays null and later init calls return early without
     * retrying.
     */
    @Override
    public void init() {
        if (openHelper != null) {
            return;
        }
        try {
            openHelper = new DatabaseOpenHelper(StarsCoreSdk.getInstance().getContext(), 1013);
            database = openHelper.getWritableDatabase();
            // The cleanup has its own try, so a failed delete is only a warning and the opened
            // database stays usable.
            try {
                long cutoffMillis = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L;

                database.execSQL("DELETE FROM ad_track WHERE ct < ?", new Object[]{cutoffMillis});
            } catch (Throwable e) {
                Timber.w(e);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public static class InstanceHolder {
        public static final SqliteDataHelper instance = new SqliteDataHelper();
    }
    ///------------------------------------------------track相关------------------------------------------
    @Override
    public void cacheTrack(String kid, String j, int us) {
        // An empty payload is dropped. With no database, a row with us 0 goes straight to
        // TrackUploader with an empty first argument instead of being stored, and a row with any
        // other us value is discarded.
        if (TextUtils.isEmpty(j)) return;
        try {
            if (database == null) {
                if (us == 0) {
                    TrackUploader.TrackUploaderHolder.INSTANCE.trackEvent("", j);
                }
                return;
            }
            // ct is the insert time in milliseconds. init compares it to its 7-day cutoff.
            long ct = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put("kid", kid);
            String ejson ="";
            try {
                if (!TextUtils.isEmpty(j)) {
                    // Encoded with the platform default charset. Base64.DEFAULT inserts line
                    // breaks, which the decode in selectAllTrack accepts.
                    ejson = Base64.encodeToString(j.getBytes(), Base64.DEFAULT);
                }
            } catch (Throwable e) {
                // 编码失败时保存空字符串
            }
            values.put("j", ejson);
            values.put("ct", ct);
            values.put("us", us);
            database.insert("ad_track", null, values);

        } catch (Throwable e) {
            // The same direct upload is used when the insert throws, so a row with us 0 is still
            // sent even though it was not stored.
            if(us== 0){
                TrackUploader.TrackUploaderHolder.INSTANCE.trackEvent("",j);
            }
            Timber.e(e);
        }
    }

    /**
     * Returns at most 10 rows with us 0. LIMIT has no ORDER BY, so SQLite decides which 10. Each
     * row is set to us 1 before it is added to the list, so a second call does not return it
     * again. Any failure returns whatever was gathered so far.
     */
    @Override
    public List<TrackBean> selectAllTrack() {
        List<TrackBean> list = new ArrayList<>();
        if (database != null) {
            try {
                Cursor cursor = database.rawQuery("SELECT kid,  j FROM ad_track WHERE us = 0 LIMIT 10", null);
                if (cursor.moveToFirst()) {
                    do {
                        String kid = cursor.getString(0);
                        String j = cursor.getString(1);

                        // The update runs on the same database while this cursor is still open. It
                        // marks the row as taken even if decoding fails below.
                        updateTrack(kid, 1);
                        TrackBean trackBean = new TrackBean();
                        trackBean.setKid(kid);
                        String djson = "";
                        try {
                            if (!TextUtils.isEmpty(j)) {
                                // The inverse of the encoding in cacheTrack. A bad Base64 string
                                // yields an empty JSON string instead of skipping the row.
                                djson = new String(Base64.decode(j.getBytes(), Base64.DEFAULT));
                            }
                        } catch (Throwable e) {
                            // 解码失败时使用空字符串
                        }
                        trackBean.setJson(djson);
                        list.add(trackBean);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return list;
    }
    /**
     * Sets us on every row with this kid. An empty kid is ignored.
     */
    @Override
    public void updateTrack(String kid, int us) {
        if (TextUtils.isEmpty(kid)) return;
        try {
            if (database != null) {
                ContentValues values = new ContentValues();
                values.put("us", us);
                database.update("ad_track", values, "kid = ?", new String[]{String.valueOf(kid)});
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Removes all ad_track rows with this kid. An empty kid is ignored.
     */
    @Override
    public void deleteTrack(String kid) {
        if (TextUtils.isEmpty(kid)) return;
        try {
            if (database != null) {
                database.delete("ad_track", "kid = ?", new String[]{kid});
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }
    /**
     * Builds one DELETE with a "?" per list entry. For ["a","b"] the SQL becomes "kid IN (?, ?)".
     * An empty id leaves its bind slot null, and NULL matches no row. A null list throws inside
     * the try and is only logged.
     */
    @Override
    public void deleteTrack(List<String> idList) {
        try {
        if(idList.isEmpty()) return;
        if (database != null) {
             String[] placeholders = new String[idList.size()];
             Object[] bindArgs = new Object[idList.size()];
             for (int i = 0; i < idList.size(); i++) {
                    placeholders[i] = "?";
                    if (!TextUtils.isEmpty(idList.get(i))) {
                        bindArgs[i] = idList.get(i);
                    }
              }
             String query = "DELETE FROM ad_track WHERE kid IN (" + TextUtils.join(", ", placeholders) + ")";
             database.execSQL(query, bindArgs);
        }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Same placeholder building as the list deleteTrack. us is an int concatenated into the SQL
     * text, while the kids are bound as arguments.
     */
    @Override
    public void updateTrack(List<String> idList,int us) {
        try {
            if(idList.isEmpty()) return;
            if (database != null) {
                String[] placeholders = new String[idList.size()];
                Object[] bindArgs = new Object[idList.size()];
                for (int i = 0; i < idList.size(); i++) {
                    placeholders[i] = "?";
                    if (!TextUtils.isEmpty(idList.get(i))) {
                        bindArgs[i] = idList.get(i);
                    }
                }
                String query = "UPDATE  ad_track SET us = " + us + " WHERE kid IN (" + TextUtils.join(", ", placeholders) + ")";
                database.execSQL(query, bindArgs);
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }


    ///------------------------------------------------ad缓存相关------------------------------------------
    @Override
    public String getCacheAD(int spaceType) {
        // Takes the highest-priced unexpired row of this type that still has bid 1, sets its bid
        // to 0, and returns its original JSON. Returns null if nothing qualifies.
        Pair<String, String> localAd = queryValidAd(spaceType);
        if (localAd != null && !TextUtils.isEmpty(localAd.second)) {
            updateAdById(localAd.first, 0);
            return localAd.second;
        }
        return null;
    }

    /**
     * With no original payload, this behaves like getCacheAD(spaceType). Otherwise, on the first
     * call it upserts this ad inside a transaction. In every case it then looks for a stored ad of
     * the same type priced strictly above price. Exceptions inside the transaction block are not
     * caught here and reach the caller.
     */
    @Override
    public String getCacheAD(int spaceType, String appId, int price, boolean isFirst, long localCacheTimeOut, String original) {
        if (TextUtils.isEmpty(original)) {
            Pair<String, String> localAd = queryValidAd(spaceType);
            if (localAd != null && !TextUtils.isEmpty(localAd.second)) {
                updateAdById(localAd.first, 0);
                return localAd.second;
            }
            return null;

        }
        if (isFirst && database != null) {
            database.beginTransaction();
            try {
                long timestamp = System.currentTimeMillis();
                int errorCount = 0;

                // Reads any existing row for appId, so the replace below keeps that row's
                // error_count and create_at. Only a new id gets the current time and 0 errors.
                try (Cursor cursor = database.query(
                        "ad_cache",
                        new String[]{"error_count", "create_at"},
                        "id = ?",
                        new String[]{appId},
                        null, null, null
                )) {
                    if (cursor.moveToFirst()) {
                        errorCount = cursor.getInt(0);
                        timestamp = cursor.getLong(1);
                    }
                }

                ContentValues values = new ContentValues();
                values.put("id", appId);
                values.put("price", price);
                values.put("create_at", timestamp);
                values.put("cache_timeout", localCacheTimeOut);
                // A fresh or replaced row starts with bid 0, so readAdPair does not offer it until
                // something sets its bid to 1.
                values.put("bid", 0);
                values.put("error_count", errorCount);
                values.put("type", spaceType);
                values.put("original", original);

                // CONFLICT_REPLACE overwrites the row whose id conflicts, so one appId keeps a
                // single row.
                database.insertWithOnConflict("ad_cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                int retentionLimit = 5;
                // Keeps only the 5 newest rows of this type by create_at. With 7 rows of type 2,
                // the 2 oldest are deleted. Rows of other types are untouched because the outer
                // clause repeats type = ?.
                String sql = "DELETE FROM ad_cache WHERE id NOT IN (" +
                        "   SELECT id FROM ad_cache" +
                        "   WHERE type = ? " +
                        "   ORDER BY create_at DESC " +
                        "   LIMIT " + retentionLimit +
                        ") AND type = ?";

                Object[] bindArgs = new Object[]{
                        Integer.valueOf(spaceType),
                        Integer.valueOf(spaceType)
                };

                database.execSQL(sql, bindArgs);
                // Without this call, endTransaction rolls back the upsert and the pruning.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        // The threshold is price > price, so the row just written for appId can never be the
        // result.
        Pair<String, String> localCache = queryBestLocalAd(spaceType, price);
        if (localCache != null && !TextUtils.isEmpty(localCache.second)) {
            // When a different stored ad wins, appId's row is set to bid 1 so it can be offered
            // later, and the winner is set to bid 0.
            if (!TextUtils.equals(appId, localCache.first)) {
                updateAdById(appId);
                updateAdById(localCache.first, 0);
            }
            return localCache.second;
        }
        return null;
    }

    /**
     * Removes every row with create_at < now - cache_timeout, which is the complement of the
     * validity test in the two ad queries. Example: create_at 1000 and cache_timeout 500, checked
     * at now 1600, gives 1000 < 1100, so the row is deleted.
     */
    @Override
    public void deleteAdCacheTimeOut() {
        if (database != null) {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                database.delete("ad_cache", "create_at  < (? - cache_timeout)", new String[]{String.valueOf(currentTimeMillis)});
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Empty ids are ignored. A missing id deletes nothing.
     */
    @Override
    public void deleteAdById(String uuid) {
        if (TextUtils.isEmpty(uuid)) return;
        if (database != null) {
            try {
                database.delete("ad_cache", "id = ?", new String[]{uuid});
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Shorthand that sets bid to 1, making the ad selectable by readAdPair.
     */
    @Override
    public void updateAdById(String uuid) {
        updateAdById(uuid,1);
    }

    /**
     * Unlike the other id-based methods, this one does not check for an empty id first.
     */
    @Override
    public void updateAdById(String uuid,int bid) {
        if (database != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("bid", bid);
                database.update("ad_cache", values, "id = ?", new String[]{uuid});
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }


    /**
     * Sets every row with bid 0 back to 1, so ads already handed out become selectable again.
     */
    @Override
    public void updateAdBid() {
        if (database != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("bid", 1);
                database.update("ad_cache", values, "bid = ?", new String[]{"0"});
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }
    /**
     * Each call adds one to error_count. The row is deleted once the count passes 2, so for a row
     * starting at 0 the third call removes it.
     */
    @Override
    public void updateAdErrorCountById(String uuid) {
        if (database != null) {
            try {
                String sql = "UPDATE ad_cache SET error_count = error_count + 1 WHERE id = ?";

                database.execSQL(sql, new Object[]{uuid});
                int maxRetries = 2;

                database.delete(
                        "ad_cache",
                        "id = ? AND error_count > " + maxRetries,
                        new String[]{uuid}
                );
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Selects unexpired rows of this type priced above currentHighestBidPrice. The "order by price
     * desc" text is appended to the selection, so rows come back highest price first, and
     * readAdPair returns the first one with bid 1.
     */
    private Pair<String, String> queryBestLocalAd(int spaceType, int currentHighestBidPrice) {
        Pair<String, String> result = null;
        if (database != null) {
            try {
                String[] columns = null;
                String selection = "type = ? AND price > ? AND create_at > ( ? - cache_timeout )";
                String[] selectionArgs = new String[]{String.valueOf(spaceType), String.valueOf(currentHighestBidPrice), String.valueOf(System.currentTimeMillis())};
                String groupBy = null;
                String having = null;
                String orderBy = "order by price desc";
                try (Cursor cursor = database.query("ad_cache", columns, selection + " " + orderBy, selectionArgs, groupBy, having, null)) {
                    result = readAdPair(cursor);
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        if(result!=null) {
            String uuid = result.first;
            Timber.hiddenInPrint().d("获取最优价格成功："+uuid);
        }

        return result;
    }

    /**
     * Like queryBestLocalAd but with no price floor. The ordering is written directly into the
     * selection string.
     */
    public final Pair<String, String> queryValidAd(int spaceType) {
        Pair<String, String> result = null;
        if (database != null) {
            try {
                String[] columns = null;
                String selection = "type = ? AND create_at  > ( ? - cache_timeout ) order by price desc";
                String[] selectionArgs = new String[]{String.valueOf(spaceType), String.valueOf(System.currentTimeMillis())};
                String groupBy = null;
                String having = null;
                String orderBy = null;
                try (Cursor cursor = database.query("ad_cache", columns, selection, selectionArgs, groupBy, having, orderBy)) {
                    result = readAdPair(cursor);
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        if(result!=null){
            String uuid = result.first;
            Timber.hiddenInPrint().d("获取保底缓存成功："+uuid);
        }

        return result;
    }

    /**
     * Walks the remaining rows and stops at the first with bid 1. Because callers order by price
     * descending, that is the most expensive selectable ad. Returns (id, original), or null if no
     * row has bid 1 or reading fails.
     */
    public final Pair<String, String> readAdPair(Cursor cursor) {
        Pair<String, String> result = null;
        try {
            while (cursor.moveToNext()) {
                int bidColumnIndexOrThrow = cursor.getColumnIndexOrThrow("bid");
                int bid = cursor.getInt(bidColumnIndexOrThrow);
                if (bid == 1) {
                    int idColumnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
                    String uuid = cursor.getString(idColumnIndexOrThrow);
                    int originJsonColumnIndexOrThrow = cursor.getColumnIndexOrThrow("original");
                    String originalJson = cursor.getString(originJsonColumnIndexOrThrow);
                    result = new Pair<>(uuid, originalJson);
                    break;
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return result;
    }

    //------------------------下载相关---------------
    @Override
    public DownModel selectUrl(String url) {
        // Returns only the first row for the url, or null. id, downSize and totalSize are read as
        // text and parsed, so a non-numeric value makes the parse throw, which is logged and gives
        // null.
        if (database != null) {
            try (Cursor cursor = database.query("download", null, "url = ?", new String[]{url}, null, null, null)) {
                while (cursor.moveToNext()) {
                    DownModel downModel = new DownModel();
                    int idColumnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
                    downModel.setId(Integer.parseInt(cursor.getString(idColumnIndexOrThrow)));
                    downModel.setUrl(url);
                    int pathColumnIndexOrThrow = cursor.getColumnIndexOrThrow("path");
                    downModel.setPath(cursor.getString(pathColumnIndexOrThrow));
                    int downSizeColumnIndexOrThrow = cursor.getColumnIndexOrThrow("downSize");
                    downModel.setDownSize(Long.parseLong(cursor.getString(downSizeColumnIndexOrThrow)));
                    int totalSizeColumnIndexOrThrow = cursor.getColumnIndexOrThrow("totalSize");
                    downModel.setTotalSize(Long.parseLong(cursor.getString(totalSizeColumnIndexOrThrow)));
                    int stateColumnIndexOrThrow = cursor.getColumnIndexOrThrow("state");
                    downModel.setState(cursor.getInt(stateColumnIndexOrThrow));
                    int percentColumnIndexOrThrow = cursor.getColumnIndexOrThrow("percent");
                    downModel.setPercent(cursor.getInt(percentColumnIndexOrThrow));
                    return downModel;
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return null;
    }

    /**
     * Sizes are stored as strings to match the parsing in selectUrl and selectAll. SQLite table
     * names ignore case, so "DownLoad" is the same table as "download". replace overwrites a row
     * that conflicts on a key.
     */
    @Override
    public void write(DownModel downModel) {
        try {
            if (database != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", downModel.getId());
                contentValues.put("path", downModel.getPath());
                contentValues.put("url", downModel.getUrl());
                contentValues.put("downSize", String.valueOf(downModel.getDownSize()));
                contentValues.put("totalSize", String.valueOf(downModel.getTotalSize()));
                contentValues.put("state", downModel.getState());
                contentValues.put("percent", downModel.getPercent());
                database.replace("DownLoad", null, contentValues);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Deletes by file path, not by url or id. A null path is passed straight to the bind
     * arguments.
     */
    @Override
    public void delete(String path) {
        try {
            if (database != null) {
                database.delete("download", "path = ?", new String[]{path});
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Returns every row that has a path, newest id first. It returns null when there is no
     * database or when reading fails, which callers can tell apart from an empty list.
     */
    @Override
    public List<DownModel> selectAll() {
        if (database != null) {
            try (Cursor cursor = database.query("download", null, "path is not null", null, null, null, "id desc")) {
                List<DownModel> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    DownModel downModel = new DownModel();
                    int idColumnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
                    downModel.setId(Integer.parseInt(cursor.getString(idColumnIndexOrThrow)));
                    int urlColumnIndexOrThrow = cursor.getColumnIndexOrThrow("url");
                    downModel.setUrl(cursor.getString(urlColumnIndexOrThrow));
                    int pathColumnIndexOrThrow = cursor.getColumnIndexOrThrow("path");
                    downModel.setPath(cursor.getString(pathColumnIndexOrThrow));
                    int downSizeColumnIndexOrThrow = cursor.getColumnIndexOrThrow("downSize");
                    downModel.setDownSize(Long.parseLong(cursor.getString(downSizeColumnIndexOrThrow)));
                    int totalSizeColumnIndexOrThrow = cursor.getColumnIndexOrThrow("totalSize");
                    downModel.setTotalSize(Long.parseLong(cursor.getString(totalSizeColumnIndexOrThrow)));
                    int stateColumnIndexOrThrow = cursor.getColumnIndexOrThrow("state");
                    downModel.setState(cursor.getInt(stateColumnIndexOrThrow));
                    int percentColumnIndexOrThrow = cursor.getColumnIndexOrThrow("percent");
                    downModel.setPercent(cursor.getInt(percentColumnIndexOrThrow));
                    list.add(downModel);
                }
                return list;
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return null;
    }
    //-------------------------事件跟踪----------------
    @Override
    public List<EventModel> selectAllEvent() {
        // Rows with a non-null u, ordered by c ascending, so the least-repeated events come first.
        // It returns null rather than an empty list on failure.
        if (database != null) {
            try (Cursor cursor = database.query("ad_event", null, "u is not null", null, null, null, "c asc")) {
                List<EventModel> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    EventModel eventModel = new EventModel();
                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow("d");
                    eventModel.setD(cursor.getString(columnIndexOrThrow));
                    int columnIndexOrThrow1 = cursor.getColumnIndexOrThrow("e");
                    eventModel.setE(cursor.getString(columnIndexOrThrow1));
                    int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("u");
                    eventModel.setU(cursor.getString(columnIndexOrThrow2));
                    int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("c");
                    eventModel.setC(cursor.getInt(columnIndexOrThrow3));
                    int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("kid");
                    eventModel.setKid(cursor.getString(columnIndexOrThrow4));
                    int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("s");
                    eventModel.setS(cursor.getString(columnIndexOrThrow5));
                    int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("sid");
                    eventModel.setSid(cursor.getString(columnIndexOrThrow6));
                    list.add(eventModel);
                }
                return list;
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return null;
    }

    /**
     * The first call for a kid finds no row to update and inserts one with c 0. Each later call
     * adds one to c, and once c exceeds 10 the row is deleted. So the insert plus 11 further calls
     * reach c 11, and that 12th call removes it.
     */
    @Override
    public void cacheEvent(String d, String e, String u, String kid, String s, String sid) {
        if (database != null) {
            try {
                String updateSql = "UPDATE ad_event SET c = c + 1 WHERE kid=? ";
                SQLiteStatement updateStatement = database.compileStatement(updateSql);
                updateStatement.bindString(1, kid);
                int rowsUpdated = updateStatement.executeUpdateDelete();

                if (rowsUpdated <= 0) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("d", d);
                    contentValues.put("e", e);
                    contentValues.put("u", u);
                    contentValues.put("c", 0);
                    contentValues.put("kid", kid);
                    contentValues.put("s", s);
                    contentValues.put("sid", sid);
                    database.insert("ad_event", null, contentValues);
                    return;
                }
                int retryCount = 0;
                try (Cursor cursor = database.query("ad_event", new String[]{"c"}, "kid=? ", new String[]{kid}, null, null, null)) {
                    // The loop body always breaks, so it reads at most one row, the first match.
                    while (cursor.moveToFirst()) {
                        int columnIndexOrThrow = cursor.getColumnIndexOrThrow("c");
                        retryCount = cursor.getInt(columnIndexOrThrow);
                        break;
                    }
                }
                if (retryCount > 10) {
                    database.delete("ad_event", "kid=? ", new String[]{kid});
                }
            } catch (Exception ex) {
                Timber.e(ex);
            }
        }
    }

    /**
     * Removes all ad_event rows for this kid. An empty kid is ignored.
     */
    @Override
    public void delectEvent(String kid) {
        if (database != null) {
            try {
                if(TextUtils.isEmpty(kid)) return;
                database.delete("ad_event", "kid = ?", new String[]{kid});
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Closes the handle but leaves both fields set, so a later init returns early and does not
     * reopen the database.
     */
    @Override
    public void close() {
        if (database != null)
            database.close();
    }
}
