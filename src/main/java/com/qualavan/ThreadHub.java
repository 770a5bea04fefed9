/*
 * Holds shared threading objects: a fixed thread pool sized to the processor count plus one, and a
 * lazily created IoExecutor singleton. Creating that singleton starts a HandlerThread named
 * ioThread and stores a Handler on its looper as ThreadHub's mainHandler, so that field stays null
 * until getInstance is first called. IoExecutor submits work to the shared pool, not to its own
 * thread.
 */
package com.qualavan;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */
public abstract class ThreadHub {
    public static HandlerThread ioThread;//io操作中间线程
    public static Handler mainHandler;

    public static final int processorCount = Runtime.getRuntime().availableProcessors();

    static {
        TimeUnit unit = TimeUnit.SECONDS;
        new Handler(Looper.getMainLooper());
    }

    /**
     * For example, 8 processors give 9 threads.
     */
    public static ExecutorService threadPool = Executors.newFixedThreadPool(processorCount + 1, new NamedThreadFactory("pool"));

    public static ExecutorService getExecutor() {
        return threadPool;
    }

    public static HandlerThread getIoThread() {
        return ioThread;
    }

    public static HandlerThread setIoThread(HandlerThread ioThread) {
        ThreadHub.ioThread = ioThread;
        return ioThread;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Handler setMainHandler(Handler mainHandler) {
        ThreadHub.mainHandler = mainHandler;
        return mainHandler;
    }

    public static ExecutorService getThreadPool() {
        return threadPool;
    }


    /**
     * io 线程池
     */
    public static class IoExecutor {
        public final ExecutorService executor;
        
        public static IoExecutor instance = null;


        /**
         * Double-checked locking creates the instance once; later calls return it without locking.
         */
        public static IoExecutor getInstance() {
            if (instance == null) {
                synchronized (IoExecutor.class) {
                    if (instance == null) {
                        instance = new IoExecutor();
                    }
                }
            }

            return instance;
        }

        /**
         * Returns the handler that the constructor bound to the io thread's looper.
         */
        public Handler getHandler() {
            return ThreadHub.getMainHandler();
        }

        /**
         * getLooper blocks until the started thread has prepared its looper, so the handler is
         * built on a live looper.
         */
        public IoExecutor() {
            new LinkedBlockingQueue<>();
            executor = ThreadHub.getExecutor();
            // 创建一个HandlerThread并启动它
            ThreadHub.setIoThread(new HandlerThread("ioThread"));
            ThreadHub.getIoThread().start();
             ThreadHub.setMainHandler(new Handler(ThreadHub.getIoThread().getLooper()));
        }

        
        /**
         * The Future from submit is dropped, so results and exceptions from the runnable are not
         * seen here; a Throwable from submit itself is ignored.
         */
        public void execute(Runnable runnable) {
            try {
                executor.submit(runnable);
            } catch (Throwable e ) {}
        }
        
        public Looper getLooper2() {
            return ThreadHub.getIoThread().getLooper();
        }
    }
}
