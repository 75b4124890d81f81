/*
 * Resettable sampler that turns each long value into an int reading.
 */
package app.throttle;

public interface Throttle {
    void reset();

    int sample(long value);
}
