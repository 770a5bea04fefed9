/*
 * Keeps one row per code id in a SQLite table, holding a small JSON object that counts requests
 * per calendar day and records a request limit. A process-wide instance is created lazily, from an
 * explicit context or from SdkManager's context. insertRecord reads the current JSON through
 * queryItem, adjusts the daily counter and limit, then writes the row inside a transaction. Errors
 * on either path are logged and swallowed, so callers never see an exception and an unreadable row
 * reads as an empty string.
 */
package com.qualavan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import query.InsertQuery;

import org.json.JSONObject;

/**
 * Stores per-code-id request tracking data as JSON.
 */
public class AdTrackDatabase extends SQLiteOpenHelper {
    /**
     * Volatile so the double-checked locking in init never hands out a partly built instance to
     * another thread.
     */
    public static volatile AdTrackDatabase instance;
    public AdTrackDatabase(final Context context) {
        // Database version 2; opening an existing file with a higher version number goes through
        // onDowngrade and loses all rows.
        super(context, "qualavan_gt_adjson.db", null, 2);
    }
    /**
     * Only the first call's context is used; later calls return without effect once instance is
     * set.
     */
    public static void init(final Context context) {
        if (instance == null) {
            synchronized (AdTrackDatabase.class) {
                if (instance == null) {
                    instance = new AdTrackDatabase(context);
                }
            }
        }
    }

    public static AdTrackDatabase getInstance() {
        if (null!=instance) {
            return instance;
        }
        // Falls back to the SDK context when init was never called directly.
        init(SdkManager.getInstance().getContext());
        return instance;
    }

    /**
     * Drops the table and all stored JSON, then rebuilds the empty schema.
     */
    public final void dropAndRecreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS qualavan_gt_ad");
        onCreate(sqLiteDatabase);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // create table
        String baseInfoSql = "CREATE TABLE qualavan_gt_ad ( "
                + "code_id  text  primary key,"
                + "item text , "
                + "created_at INTEGER" + ");";
        // code_id is the primary key, so the table holds at most one row per code id.
        db.execSQL(baseInfoSql);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(AdTrackDatabase.class.getName(), "Downgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        dropAndRecreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Turns on write-ahead logging each time a connection opens, letting reads proceed while a
        // write transaction is active.
        setWriteAheadLoggingEnabled(true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AdgainLog.warn("SQLiteMTAHelper  onUpgrade  oldVersion = " + oldVersion + "    newVersion = " + newVersion );

    }

    /**
     * A reqLimit of -1 counts one request; a positive reqLimit stores that limit without counting;
     * zero or other negatives change neither field.
     */
    public void insertRecord(String key, int reqLimit) {
        String item = "";
        String info = queryItem(key);
        try {
            int reqTimes = 0;
            long reqTs;
            JSONObject jsonObject = null;
            // An empty result means no row yet or a failed query, and both start a fresh JSON
            // object.
            if (!TextUtils.isEmpty(info) ) {
                jsonObject = new JSONObject(info);
                reqTimes = jsonObject.optInt("reqTimes", 0);
                // getLong throws if reqTs is missing, which lands in the catch below and leaves
                // item empty.
                reqTs = jsonObject.getLong("reqTs");
                long nowTs = System.currentTimeMillis();//当前时间
                // Days are compared as yyyy-MM-dd strings in the device's default time zone, so
                // the counter resets at local midnight rather than 24 hours after reqTs.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String now = simpleDateFormat.format(new Date(nowTs));
                String last = simpleDateFormat.format(new Date(reqTs));
                // Example: stored reqTs from yesterday with reqTimes 3 and reqLimit -1 gives
                // reqTimes 1 and reqTs now; the same call on the same day gives reqTimes 4.
                if (!now.equals(last)) {
                    reqTimes = 0;
                    jsonObject.put("reqTs",nowTs);
                }
            }else {
                jsonObject = new JSONObject();
                jsonObject.put("reqTs",System.currentTimeMillis());
            }

            if (reqLimit==-1) {
                jsonObject.put("reqTimes", reqTimes+1);
            }

            if(reqLimit >0 ){
                jsonObject.put("reqLimit",reqLimit);
            }

            item = jsonObject.toString();


        }catch (Exception e) {
            // On any JSON error item stays empty, yet the row is still written below with that
            // empty item.
            AdgainLog.error("AdTracker insert date1= e " + e.getMessage());
        }

        SQLiteDatabase db = null;
        // 获取数据库实例
        try {
            InsertQuery.InsertQueryBuilder queryBuilder = new InsertQuery.InsertQueryBuilder();
            queryBuilder.setTable("qualavan_gt_ad");
            Map<String, Object> values = new HashMap<String, Object>();

            values.put("code_id", key);
            values.put("item", item);
            // Stored as a boxed Long, so it is bound with bindLong below.
            values.put("created_at", System.currentTimeMillis());

            db = getWritableDatabase();
            queryBuilder.setValues(values);
            //插入值
            db.beginTransaction();
            InsertQuery query = queryBuilder.build();
            SQLiteStatement statement = db.compileStatement(queryBuilder.build().sql);

            // Parameters are bound in the order of the builder's column list, matching the
            // placeholders in its SQL; positions start at 1.
            for (int i = 1; i <= queryBuilder.build().columns.size(); i++) {
                String column = query.columns.get(i - 1);
                Object value = query.values.get(column);
                if (value == null) {
                    statement.bindNull(i);
                } else {
                    if (value instanceof String) {
                        statement.bindString(i, (String)value);
                    } else if (value instanceof Long) {
                        statement.bindLong(i, (Long)value);
                    } else if (value instanceof Double) {
                        statement.bindDouble(i, (Double)value);
                    } else {
                        // Any type other than String, Long or Double, such as Integer, is bound as
                        // its string form.
                        statement.bindString(i, value.toString());
                    }
                }
            }
            statement.execute();
            // Only reached when execute succeeds; if anything throws first, endTransaction in the
            // finally rolls the insert back.
            db.setTransactionSuccessful();

        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("AdTracker SQL MTA insert error1: ", e);
        }
        finally {
            try {
                if (db != null) {
                    // Runs on every path once the database was obtained, committing only when the
                    // transaction was marked successful.
                    db.endTransaction();
                }
            }
            catch (Throwable e2) {
                AdgainLog.errorWithThrowable("AdTracker SQL MTA insert error2: ", e2);
            }
        }
    }

    /**
     * Returns the stored item JSON for the given code id, or an empty string.
     */
    public String queryItem(String key) {
        Cursor cursor = null;
        try {
            // Goes through the shared instance rather than this object, initialising it from the
            // SDK context if needed.
            if (getInstance() == null) {
                init(SdkManager.getInstance().getContext());
            }

            String sql = "select * from qualavan_gt_ad where code_id = ?";
            cursor = getInstance().getReadableDatabase().rawQuery(sql, new String[]{key});
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                     // Only the first matching row's item column is read.
                     return cursor.getString(cursor.getColumnIndex("item"));
                }
            }
        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("AdTracker getlogs fail", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returned when no row matches or when the query throws.
        return "";
    }
}
