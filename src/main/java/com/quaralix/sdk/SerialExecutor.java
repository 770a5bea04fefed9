package com.quaralix.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SerialExecutor {
    public final ExecutorService executor;

    /**
     * Commands run one at a time in submission order.
     */
    public SerialExecutor() {
        // Use a single thread to ensure commands are executed in submission order.
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Singleton holder for the {@link SerialExecutor}.
     */
    public static final class Holder {
        public static final SerialExecutor INSTANCE = new SerialExecutor();
    }
}
