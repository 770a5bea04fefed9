/*
 * Stores settings strings for each ad unit in one SQLite table keyed by s_hash, reached through a
 * lazily created singleton. saveSetting inserts one row per call; when exactly five rows already
 * exist for the code id, it first deletes the oldest. getSetting reads one row by hash or code id,
 * getHashes lists a code's hashes, and removeExpired empties the whole table once its oldest row
 * is more than three days old. Every reader falls back to building the singleton from the SDK
 * context, and failures are logged instead of thrown.
 */
package com.qualavan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import query.InsertQuery;

public class AdSettingDbHelper extends SQLiteOpenHelper {

    /**
     * This number is passed to SQLiteOpenHelper; an upgrade only logs, while a downgrade drops and
     * recreates the table.
     */
    private static final int VERSION = 2;

    /**
     * Declared volatile so the double-checked locking in init publishes a fully built helper to
     * other threads.
     */
    public static volatile AdSettingDbHelper instance;

    /**
     * @return singleton instance.
     */
    public static AdSettingDbHelper getInstance() {
        if (null != instance) {
            return instance;
        }
        // The first call builds the helper from the SDK manager's context; later calls return the
        // cached instance.
        init(SdkManager.getSdkManager().getContext());
        return instance;
    }

    /**
     * 初始化.
     *
     * @param context context.
     */
    public static void init(Context context) {
        // The first check skips the lock once the helper exists; the second check, inside the
        // lock, stops two racing threads from each creating a helper.
        if (null == instance) {
            synchronized (AdSettingDbHelper.class) {
                if (null == instance) {
                    instance = new AdSettingDbHelper(context);
                }
            }
        }
    }

    /**
     * 保存数据
     */
    public static void saveSetting(String codeId, String sHash, String settingMap) {
        SQLiteDatabase sqLiteDatabase = null;
        try {

            InsertQuery.InsertQueryBuilder insertQueryBuilder = new InsertQuery.InsertQueryBuilder();
            insertQueryBuilder.setTable("qualavan_gt_ad");

            Map<String, Object> rows = new HashMap<>();
            rows.put("code_id", codeId);
            // An empty hash is replaced by the current time in milliseconds as text, so the
            // primary key column always gets a value.
            rows.put("s_hash", TextUtils.isEmpty(sHash) ? System.currentTimeMillis() + "" : sHash);
            rows.put("settingMap", settingMap);
            // Stored as a Long and bound with bindLong below; the oldest-first ordering and the
            // three-day expiry both read this value.
            rows.put("created_at", System.currentTimeMillis());


            if (null == getInstance()) {
                AdSettingDbHelper.init(SdkManager.getSdkManager().getContext());
            }

            sqLiteDatabase = AdSettingDbHelper.getInstance().getWritableDatabase();

            /**
             * 避免数量大于5的时候该如何操作
             */
            SQLiteDatabase databaseRead = AdSettingDbHelper.getInstance().getReadableDatabase();
            try {
                // Reads this code's rows oldest first, so the first row is the one removed when
                // the cap is reached.
                Cursor cursorTotal = databaseRead.rawQuery("select * from qualavan_gt_ad where code_id = ? ORDER BY created_at ASC ", new String[]{String.valueOf(codeId)});
                int currentHashIndex = -1;
                if (cursorTotal != null && cursorTotal.getCount() > 0 && cursorTotal.moveToFirst()) {
                    // A current_hash value is carried into the new row only when that column
                    // exists, meaning the index is 0 or more.
                    currentHashIndex = cursorTotal.getColumnIndex("current_hash");

                    if (currentHashIndex >= 0) {
                        rows.put("current_hash", cursorTotal.getString(currentHashIndex));
                    }
                }
                // Caps rows per code: with exactly five, the oldest is deleted by its s_hash, so
                // the insert leaves five again. A null cursor throws here and is caught below.
                if (cursorTotal.getCount() == 5) {
                    if (cursorTotal.moveToFirst()) {
                        //拿到shash
                        int allHash = cursorTotal.getColumnIndex("s_hash");
                        sqLiteDatabase.delete("qualavan_gt_ad", "s_hash=?", new String[]{String.valueOf(cursorTotal.getString(allHash))});
                    }
                }
            } catch (Exception e) {
                // A failure while trimming is only logged, and the insert still goes ahead.
                e.printStackTrace();
                AdgainLog.debug("-------hash Exception " + e.getMessage());
            }

            insertQueryBuilder.setValues(rows);

            // The insert runs inside a transaction; endTransaction in the finally block commits it
            // only if setTransactionSuccessful was reached, and otherwise rolls it back.
            sqLiteDatabase.beginTransaction();
            InsertQuery insertQuery = insertQueryBuilder.build();

            // SQLite bind positions start at 1, so position i takes column i-1 from the built
            // query's column list and that column's value from its value map.
            SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement(insertQueryBuilder.build().sql);
            for (int i = 1; i <= insertQueryBuilder.build().columns.size(); i++) {
                String column = insertQuery.columns.get(i - 1);
                Object value = insertQuery.values.get(column);
                if (value == null) {
                    sqLiteStatement.bindNull(i);
                } else if (value instanceof String) {
                    sqLiteStatement.bindString(i, (String) value);
                } else if (value instanceof Long) {
                    long longValue = (Long) value;
                    sqLiteStatement.bindLong(i, longValue);
                } else if (value instanceof Double) {
                    double doubleValue = (Double) value;
                    sqLiteStatement.bindDouble(i, doubleValue);
                } else {
                    // Other types are bound as text; for example, an Integer 3 is bound as "3".
                    sqLiteStatement.bindString(i, value.toString());
                }
            }
            sqLiteStatement.execute();
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Throwable e) {
            // Any failure is logged and swallowed, so a caller never learns whether the row was
            // saved.
            AdgainLog.errorWithThrowable("AdTracker SQL MTA insert error1: ", e);
        } finally {
            // If a step between getting the database and beginTransaction fails, endTransaction
            // throws because no transaction is open; the inner catch logs that.
            if (null != sqLiteDatabase) {
                try {
                    sqLiteDatabase.endTransaction();
                } catch (Throwable tx) {
                    AdgainLog.errorWithThrowable("AdTracker SQL MTA insert error2: ", tx);
                }
            }
        }
    }

    /**
     * @param context the context.
     */
    public AdSettingDbHelper(Context context) {
        // Opens or creates the file qualavan_gt_ad_setting.db at VERSION, using the default cursor
        // factory.
        super(context, "qualavan_gt_ad_setting.db", null, VERSION);
    }


    /**
     * Drops and recreates the settings table.
     *
     * @param db db
     */
    public final void recreateTable(SQLiteDatabase db) {
        // Deletes every stored row along with the table, then onCreate rebuilds the empty schema.
        db.execSQL("DROP TABLE IF EXISTS qualavan_gt_ad");
        onCreate(db);
    }

    /**
     * Returns a four-slot array in which only [0] (settingMap) and [1] (s_hash) are filled, from
     * the first matching row. Both stay null when no row matches or an error occurs. A non-empty
     * hash looks up the primary key; otherwise the first row for the code id is used, in no set
     * order.
     */
    public String[] getSetting(String codeId, String sHash) {
        Cursor cursor = null;
        String[] result = new String[4];
        try {
            if (null == getInstance()) {
                AdSettingDbHelper.init(SdkManager.getSdkManager().getContext());
            }
            SQLiteDatabase sqLiteDatabase = AdSettingDbHelper.getInstance().getReadableDatabase();
            if (!TextUtils.isEmpty(sHash)) {
                cursor = sqLiteDatabase.query("qualavan_gt_ad", null, "s_hash=?", new String[]{sHash}, null, null, null);
            } else {
                cursor = sqLiteDatabase.rawQuery("select * from qualavan_gt_ad where code_id = ?", new String[]{String.valueOf(codeId)});
            }
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int settingMapColumn = cursor.getColumnIndex("settingMap");
                result[0] = cursor.getString(settingMapColumn);
                int hashColumn = cursor.getColumnIndex("s_hash");
                result[1] = cursor.getString(hashColumn);
            }
            AdgainLog.infoIfForced("------getAdSetting " + result[1] + " " + result[0]);

        } catch (Throwable tr) {
            AdgainLog.errorWithThrowable("AdTracker getlogs fail", tr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Joins this code's hashes, each followed by a comma: two rows "a" and "b" give "a,b,". It
     * returns an empty string when there are no rows or on error.
     */
    public String getHashes(String codeId) {
        String hashes = "";
        Cursor cursor = null;
        try {
            if (null == getInstance()) {
                AdSettingDbHelper.init(SdkManager.getSdkManager().getContext());
            }
            SQLiteDatabase sqLiteDatabase = AdSettingDbHelper.getInstance().getReadableDatabase();
            cursor = sqLiteDatabase.rawQuery("select * from qualavan_gt_ad where code_id = ?", new String[]{String.valueOf(codeId)});
            StringBuilder hashesBuilder = new StringBuilder();
            int hashColumn;
            while (cursor.moveToNext()) {
                hashColumn = cursor.getColumnIndex("s_hash");
                hashesBuilder.append(cursor.getString(hashColumn)).append(",");

            }
            return hashesBuilder.toString();
        } catch (Throwable tr) {
            AdgainLog.errorWithThrowable("AdTracker getlogs fail", tr);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return hashes;
    }

    /**
     * Drops all stored settings.
     */
    public void clearAll() {
        // Uses this instance's writable database, so every row for every code is lost.
        recreateTable(getWritableDatabase());
    }


    /**
     * Clears all settings once the oldest entry is older than three days.
     */
    public void removeExpired() {
        try {
            if (null == getInstance()) {
                AdSettingDbHelper.init(SdkManager.getSdkManager().getContext());
            }
            SQLiteDatabase sqLiteDatabase = AdSettingDbHelper.getInstance().getReadableDatabase();
            Cursor cursorTotal = sqLiteDatabase.rawQuery("select * from qualavan_gt_ad ORDER BY created_at ASC ", null);
            if (cursorTotal.moveToFirst()) {
                // 获取最早的消息发送时间
                int createColumn = cursorTotal.getColumnIndex("created_at");
                long expireAt = cursorTotal.getLong(createColumn);
                // 72 × 60 × 60 × 1000 = 259,200,000 ms. If the oldest row is older than this, the
                // whole table is cleared, including newer rows. Any exception here is ignored.
                if (System.currentTimeMillis() - expireAt > 72 * 60 * 60 * 1000L) {
                    //超过三天就删除,清空所有
                    clearAll();
                }
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // s_hash is the primary key, so two rows cannot share a hash; created_at holds epoch
        // milliseconds.
        db.execSQL("CREATE TABLE qualavan_gt_ad ( s_hash  text  primary key, code_id text ,settingMap text, " + "created_at INTEGER" + ");\n");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On a downgrade, stored settings are dropped rather than migrated.
        recreateTable(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Turns on write-ahead logging, so reads from getReadableDatabase can run alongside
        // writes.
        setWriteAheadLoggingEnabled(true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs; the existing table and its rows are kept unchanged.
        AdgainLog.warn("SQLiteMTAHelper  onUpgrade  oldVersion = " + oldVersion + "    newVersion = " + newVersion);
    }
}
