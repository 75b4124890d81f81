/*
 * STAND-IN for the TopOn ad SDK: one ad's content.
 */
package api;

public class AdEntity {
}
