/*
 * Streams a file through MessageDigest in 8 KiB blocks and renders digests as lower-case hex, two
 * characters per byte.
 */
package video.game.commom.lab.file;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import video.game.commom.lab.io.IoUtil;

/**
 * MD5 digests as lower-case hex.
 */
public final class Md5Utils {

    private Md5Utils() {
    }

    /** The file's MD5, or null when it can't be read. */
    public static String getFileMD5(String path) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            // The whole file is never held in memory, only one buffer at a time.
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        } finally {
            IoUtil.closeSilently(in);
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask drops the sign bits a negative byte keeps after shifting: 0xFF shifts to
            // -1, masks to 15 and prints as f; 0x0A prints as 0a, keeping the leading zero.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
