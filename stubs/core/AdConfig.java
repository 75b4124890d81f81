/*
 * STAND-IN for the TopOn ad SDK: a placement's load config.
 */
package core;

public class AdConfig {
}
