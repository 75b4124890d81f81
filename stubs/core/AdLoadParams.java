/*
 * STAND-IN for the TopOn ad SDK: the parameters of one load.
 */
package core;

public class AdLoadParams {
}
