/*
 * Base class for one ad from a network. It keeps the placement id, an ad source number, a copy of
 * the key-value params and the user custom data, answers every other query with null, zero or
 * false, and does nothing for every action. A subclass overrides only what its network provides.
 * Callers must therefore read null and zero as "not offered" rather than as real values, and false
 * from the show methods as "not shown".
 */
package com.lanveto.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base of a network's ad handle: it keeps the placement id, the show data and the custom data,
 * and answers "nothing" for whatever a network's handle does not offer.
 */
public abstract class AbsThridSdkAdBean implements ThridSdkAdBean {

    /**
     * Protected, so subclasses can read it directly; it is set in the constructor and by setPid.
     */
    protected String pid;
    private int adSource;
    /**
     * Never null: it starts empty, and setParams replaces a null map with an empty one.
     */
    private Map<String, String> params = new HashMap<>();
    private String userCustomData;

    public AbsThridSdkAdBean(String pid) {
        this.pid = pid;
    }

    @Override
    public void setAdSource(int source) {
        this.adSource = source;
    }

    @Override
    public int getAdSource() {
        return adSource;
    }

    @Override
    public String getHtmlSnippet() {
        // Null means the ad has no HTML form.
        return null;
    }

    @Override
    public void onLifeCycle(int action) {
    }

    /**
     * Does nothing by default, so the listener gets no callbacks unless a subclass renders the ad.
     */
    @Override
    public void render(Activity activity, ThirdSdkAdAssistant.SdkExpressAdInteractionAd adEventListener) {
    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public View getRenderView(ViewGroup container, ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener) {
        return null;
    }

    @Override
    public void setParams(Map<String, String> params) {
        // Copies the caller's map, so later changes to it do not reach this ad. getParams,
        // however, returns the held map itself, so changes made through it do.
        this.params = params == null ? new HashMap<>() : new HashMap<>(params);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public void recordImpression(View view, int width, int height, long exposureValue, long total) {
    }

    @Override
    public int getJumpType() {
        // Returns 0 by default, as do the progress, app status and app size getters below.
        return 0;
    }

    @Override
    public void negativeFeedback() {
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public int getAppStatus() {
        return 0;
    }

    @Override
    public void handleClick(View view, int appScore) {
    }

    @Override
    public void handleClick(View view, int xDown, int yDown, int xUp, int yUp) {
    }

    @Override
    public long getAppSize() {
        return 0;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public List<String> getMultiPicUrls() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public long getDownloadCount() {
        return 0;
    }

    @Override
    public String getAppPackage() {
        return null;
    }

    @Override
    public double getAppPrice() {
        return 0;
    }

    @Override
    public int getAppScore() {
        return 0;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public boolean isAdReady() {
        // Returns false by default, as isLoading does below, so a base ad reports itself as
        // neither ready nor loading.
        return false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public String getAdLogoUrl() {
        return null;
    }

    @Override
    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public String getPid() {
        return pid;
    }

    @Override
    public String getBrandName() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Both varargs hooks accept any arguments and return null here; subclasses decide what the
     * arguments are.
     */
    @Override
    public Object setSdkAdParams(Object... params) {
        return null;
    }

    @Override
    public Object getSdkAdParams(Object... params) {
        return null;
    }

    @Override
    public long getExpireTimestamp() {
        return 0;
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public boolean isMediaData() {
        return false;
    }

    @Override
    public View bindAdToView(Object... obj) {
        // Returns null by default, meaning no view is bound; bindMediaView does the same.
        return null;
    }

    @Override
    public View bindMediaView(Object... obj) {
        return null;
    }

    @Override
    public boolean showInteractionAd(Activity activity) {
        // The show methods return false by default, meaning the ad was not shown.
        return false;
    }

    @Override
    public boolean showFullScreenVideoAd(Activity activity) {
        return false;
    }

    @Override
    public boolean showRewardVideoAd(Activity activity) {
        return false;
    }

    @Override
    public void setUser_custom_data(String customData) {
        // Stored as given, null included, and returned unchanged by getUser_custom_data.
        this.userCustomData = customData;
    }

    @Override
    public String getUser_custom_data() {
        return userCustomData;
    }
}
