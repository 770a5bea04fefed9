package com.qualavan.share.common.track;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qualavan.SdkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One tracker URL to be sent; a failed one is stored so that AdTrackManager can send it again
 * later, until it succeeds, runs out of retries or grows too old.
 */
public class AdTracker {
    public enum MessageType { TRACKING_URL, QUARTILE_EVENT }

    private static final String TABLE = "qualavan_trackers";
    private static Store store;

    private Long id;
    private String url;
    private final MessageType messageType;
    private final Integer retryNum;
    private int retryCount;
    private boolean tracked;

    public AdTracker(String url, MessageType messageType, Integer retryNum) {
        this.url = url;
        this.messageType = messageType;
        this.retryNum = retryNum;
    }

    private static synchronized SQLiteDatabase db() {
        if (store == null) {
            store = new Store();
        }
        return store.getWritableDatabase();
    }

    public static List getAdTrackerFromDB(int limit, long maxAge) {
        List<AdTracker> trackers = new ArrayList<>();
        long since = System.currentTimeMillis() - maxAge;
        try (Cursor c = db().rawQuery("SELECT id, url, retry_num, retry_count FROM " + TABLE
                + " WHERE created_at >= ? ORDER BY id LIMIT ?", new String[]{String.valueOf(since), String.valueOf(limit)})) {
            while (c.moveToNext()) {
                AdTracker tracker = new AdTracker(c.getString(1), MessageType.TRACKING_URL, c.getInt(2));
                tracker.id = c.getLong(0);
                tracker.retryCount = c.getInt(3);
                tracker.tracked = true;
                trackers.add(tracker);
            }
        }
        return trackers;
    }

    /** Keeps only the newest limit rows. */
    public static void cleanLimitAdTracker(long limit) {
        db().execSQL("DELETE FROM " + TABLE + " WHERE id NOT IN (SELECT id FROM " + TABLE + " ORDER BY id DESC LIMIT ?)",
                new Object[]{limit});
    }

    public static void cleanExpiredAdTracker(long maxAge) {
        db().delete(TABLE, "created_at < ?", new String[]{String.valueOf(System.currentTimeMillis() - maxAge)});
    }

    public Long getId() {
        return id;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getRetryNum() {
        return retryNum == null ? 0 : retryNum;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void increaseRetryCountInc() {
        retryCount++;
    }

    public boolean isTracked() {
        return tracked;
    }

    public void setTracked() {
        tracked = true;
    }

    /** Stores the tracker (in the given database, or the SDK's own when null). */
    public void insertToDB(SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("retry_num", getRetryNum());
        values.put("retry_count", retryCount);
        values.put("created_at", System.currentTimeMillis());
        id = (database == null ? db() : database).insert(TABLE, null, values);
    }

    public void updateToDB() {
        if (id != null) {
            ContentValues values = new ContentValues();
            values.put("retry_count", retryCount);
            db().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    public void deleteDB() {
        if (id != null) {
            db().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    private static final class Store extends SQLiteOpenHelper {
        Store() {
            super(SdkManager.getInstance().getContext(), "qualavan_trackers.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, "
                    + "retry_num INTEGER, retry_count INTEGER, created_at INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
