/*
 * Opens the APK as a zip file and returns the trimmed UTF-8 text of one entry, reading at most 256
 * bytes of it.
 */
package apk;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the distribution channel packed into an APK: the content of its
 * {@code META-INF/channel} entry.
 */
public final class ApkChannelReader {

    private ApkChannelReader() {
    }

    /** The channel, or "" when the APK carries none. */
    public static String readChannel(String apkPath) throws IOException {
        // Try-with-resources closes both the stream and the zip, even when reading throws an
        // IOException.
        try (ZipFile zip = new ZipFile(apkPath)) {
            ZipEntry entry = zip.getEntry("META-INF/channel");
            if (entry == null) {
                return "";
            }
            try (InputStream in = zip.getInputStream(entry)) {
                // The buffer is the entry size capped at 256, and an unknown size (-1) also gives
                // 256. For example, a 10-byte entry gets a 10-byte buffer.
                byte[] bytes = new byte[(int) Math.min(entry.getSize() < 0 ? 256 : entry.getSize(), 256)];
                int read = in.read(bytes);
                // If nothing could be read, the result is an empty string.
                return read <= 0 ? "" : new String(bytes, 0, read, StandardCharsets.UTF_8).trim();
            }
        }
    }
}
