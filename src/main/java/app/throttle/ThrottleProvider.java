/*
 * Supplies a Throttle instance to callers that need one.
 */
package app.throttle;

public interface ThrottleProvider {
    Throttle getThrottle();
}
