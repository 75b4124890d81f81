/*
 * STAND-IN for the TopOn ad SDK: the in-house (cross-promotion) network's ad.
 */
package inhouse;

import api.BaseAdAdapter;

public class InHouseAdAdapter extends BaseAdAdapter {
}
