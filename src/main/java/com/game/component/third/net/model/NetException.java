/*
 * Carries the reason a request failed as one of the negative ERROR_ codes, together with the HTTP
 * status, which is 0 when no answer arrived.
 */
package com.game.component.third.net.model;

/**
 * Why a request failed: an error code of the module and, for an HTTP error, the status code.
 */
public class NetException extends Exception {

    /** The server answered with a status outside 2xx. */
    public static final int ERROR_HTTP = -1001;
    /** The answer could not be read into the caller's type. */
    public static final int ERROR_PARSE = -1002;
    /** The connection failed or timed out. */
    public static final int ERROR_IO = -1003;
    /** The request could not be made at all (a malformed URL): trying again won't help. */
    public static final int ERROR_BAD_REQUEST = -1004;

    /**
     * Negative values keep these codes apart from HTTP statuses, which are positive.
     */
    private final int errorCode;
    /**
     * For ERROR_HTTP, BaseRequest puts the response body in the message rather than a status text.
     */
    private final int statusCode;

    public NetException(int errorCode, int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.statusCode = statusCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "NetException{errorCode=" + errorCode + ", statusCode=" + statusCode + ", message=" + getMessage() + "}";
    }
}
