/*
 * Forwards ad SDK request and response callbacks to AdDeliverReporter, unpacking the response's
 * variable arguments into a result code and a message.
 */
package com.game.app.ad;

import com.lanveto.ad.ThirdSdkAdAssistant;
import com.game.app.deliver.AdDeliverReporter;

public class AdRequestCallback implements ThirdSdkAdAssistant.RequestCallBack {
    @Override
    public void onResponse(ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, Object... objects) {
        // Missing arguments fall back to 0 and an empty message. Present ones are cast, so they
        // must be an Integer and a String.
        int adResult = 0;
        String codeMsg = "";
        if (objects.length >= 1) {
            adResult = (int) objects[0];
        }
        if (objects.length >= 2) {
            codeMsg = (String) objects[1];
        }
        AdDeliverReporter.reportResponse(adSdkConfig, adResult, codeMsg);
    }

    @Override
    public void onRequset(ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, Object... objects) {
        AdDeliverReporter.reportRequest(adSdkConfig);
    }
}
