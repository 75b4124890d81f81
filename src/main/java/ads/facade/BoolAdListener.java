/*
 * AdListener plus a boolean result callback carrying the related AdInfo.
 */
package ads.facade;

import core.AdInfo;

public interface BoolAdListener extends AdListener{
    void onAdResult(AdInfo adInfo, boolean result);
}
