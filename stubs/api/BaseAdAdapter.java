/*
 * STAND-IN for the TopOn ad SDK: the base of a network's ad object.
 */
package api;

public abstract class BaseAdAdapter {
}
