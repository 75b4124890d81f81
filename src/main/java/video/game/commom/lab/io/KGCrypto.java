/*
 * decodeString ignores both its arguments and returns the same empty string for every input.
 */
package video.game.commom.lab.io;

/**
 * The decoder of the app's hidden config strings. Its scheme is not part of this build: nothing is
 * decoded here, and callers get an empty config.
 */
public final class KGCrypto {

    private KGCrypto() {
    }

    public static String decodeString(String encoded, String key) {
        return "";
    }
}
