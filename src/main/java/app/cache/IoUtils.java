package app.cache;

import java.io.Closeable;
import java.io.IOException;

public abstract class IoUtils {

    /**
     * Closes 'closeable', ignoring any checked exceptions. Does nothing
     * if 'closeable' is null.
     */
    public static void closeQuietly(Closeable closeable) {
        // Swallows only IOException; runtime exceptions from close still propagate.
        if (closeable != null) {
            try {
                close(closeable);
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Closes 'closeable'. Does nothing
     * if 'closeable' is null.
     */
    public static void close(Closeable closeable) throws IOException {
        if (closeable != null) {
            closeable.close();
        }
    }
}
