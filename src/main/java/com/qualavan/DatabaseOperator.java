/*
 * Runs SQLite deletes off the caller's thread and reports each outcome through a ResultCallback.
 * deleteAsync wraps each request in a DeleteTask and submits it to a single worker thread. Tasks
 * run one at a time in submission order, with at most 10 waiting.
 */
package com.qualavan;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DatabaseOperator {

    public final ThreadPoolExecutor executor;
    /**
     * Created eagerly; getInstance only returns it.
     */
    public static final DatabaseOperator INSTANCE = new DatabaseOperator();

    public DatabaseOperator() {
        ThreadFactory factory = new NamedThreadFactory("pool");

        // 最大任务数量
        int capacity = 10;

        // The queue is bounded: with the worker busy and 10 tasks queued, an 11th submit is
        // rejected and lands in deleteAsync's catch block.
        ArrayBlockingQueue<Runnable> workQueue =
                new ArrayBlockingQueue<>(capacity);

        // Core and maximum size are both 1, so the 60 s keep-alive has no effect unless core
        // threads are allowed to time out.
        executor = new ThreadPoolExecutor(1, 1,
                60L, TimeUnit.SECONDS,
                workQueue, factory);
    }

    public static synchronized DatabaseOperator getInstance() {
        return INSTANCE;
    }

    public void deleteAsync(SQLiteDatabase database, String table, String whereClause, ResultCallback callback) {
        try {
            DeleteTask runnable = new DeleteTask(database, table, whereClause,callback);
            // The Future from submit is not kept; exceptions inside run are handled by DeleteTask
            // itself.
            executor.submit(runnable);
        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("DBOperator delete error: ", e);
            // This failure is reported on the caller's thread, while task results arrive on the
            // worker thread.
            callback.onFailed(new Error(e.getMessage()));
        }
    }

    public class DeleteTask implements Runnable {

        public final ResultCallback callback;
        public final String table;
        public final SQLiteDatabase database;
        public final String whereClause;

        public DeleteTask(SQLiteDatabase database, String table, String key, ResultCallback callback){
            this.table = table;
            this.database = database;
            this.whereClause = key;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                // whereArgs is null, so whereClause must contain literal values; a null
                // whereClause deletes every row.
                database.delete(table,whereClause,null);
                // Success carries no data, and the deleted row count is not passed on.
                if(callback!=null) callback.onSuccess(null);
            }  catch (Throwable e) {
                if(callback!=null) callback.onFailed(new Error(e.getMessage()));
            }
        }
    }

}
