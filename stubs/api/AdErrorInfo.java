/*
 * STAND-IN for the TopOn ad SDK: why a load or show failed.
 */
package api;

public class AdErrorInfo {

    private final String code;
    private final String message;

    public AdErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{" + code + ": " + message + "}";
    }
}
