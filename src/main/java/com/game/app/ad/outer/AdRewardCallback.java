/*
 * Receives a reward video ad request's outcome: whether it showed, how it closed, and any
 * fallback.
 */
package com.game.app.ad.outer;

import com.commonbusiness.v1.db.model.AdRecord;

public interface AdRewardCallback {
    void onAdResult(AdRecord ad, BbAdParamsObj objParams, boolean success);

    void onAdClose(AdRecord ad, BbAdParamsObj objParams, boolean cutoff);

    void onAdFallback(AdRecord ad, BbAdParamsObj objParams);
}
