/*
 * closeSilently ignores null and swallows any Exception from close, runtime ones included, so it
 * fits in finally blocks.
 */
package video.game.commom.lab.io;

import java.io.Closeable;

/**
 * Closes streams and cursors without throwing.
 */
public final class IoUtil {

    private IoUtil() {
    }

    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // nothing to do
        }
    }
}
