/*
 * Serializable holder for per-request ad parameters: position id, source, show type, JSON and
 * statistics strings, location, a revenue figure and user data. It is created through a
 * constructor that takes a position id, and can then be filled by build, which also reads the
 * position id from a JSON string. The show type defaults to ParamsAdType_Reward (1000) unless the
 * two-argument constructor or the setter changes it.
 */
package com.game.app.ad.outer;

import java.io.Serializable;

import org.json.JSONObject;

public class BbAdParamsObj implements Serializable {
    private int posId;
    private int fromSource;

    private float af_revenue;
    public static final String PARAMS_BbAdParamsObj="BbAdParamsObj";
    public static final int ParamsAdType_Reward=1000;
    public static final int ParamsAdType_FullScreen=1001;
    public static final int ParamsAdType_Interaction=1002;
    public static final int ParamsAdType_ExpressNativeAd=1003;
    /**
     * Initialized here so that the one-argument constructor leaves it at 1000; the ParamsAdType_
     * codes run from 1000 to 1003.
     */
    private int showAdType=ParamsAdType_Reward;
    public int getFromSource() {
        return fromSource;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }
    public int getShowAdType() {
        return showAdType;
    }

    public void setShowAdType(int showAdType) {
        this.showAdType = showAdType;
    }
    public BbAdParamsObj(int posId, int showAdType){
        this.posId = posId;
        this.showAdType = showAdType;
    }
    public BbAdParamsObj(int posId){
        this.posId = posId;
    }
    private String jsonParams;
    public String getJsonParams() {
        return jsonParams;
    }
    public void setJsonParams(String jsonParams) {
        this.jsonParams = jsonParams;
    }
    private String statisticParams;
    public void setStatisticParams(String statisticParams) {
        this.statisticParams = statisticParams;
    }

    public String getStatisticParams() {
        return statisticParams;
    }
    public int getPosId() {
        return posId;
    }

    public void setPosId(int posId) {
        this.posId = posId;
    }
    private String what;
    public String getWhat() {
        return what;
    }

    public void setWhat(String what) {
        this.what = what;
    }

    /**
     * Changes and returns this same instance so calls can be chained. It stores what and the raw
     * JSON first, then reads posId with optInt, which yields 0 when the key is absent, so JSON of
     * {} resets posId to 0. If parsing fails, the exception is printed and swallowed, and posId
     * keeps its earlier value.
     */
    public BbAdParamsObj build(String what, String jsonParams) {
        setWhat(what);
        setJsonParams(jsonParams);
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            int posId = jsonObject.optInt("posId");
            setPosId(posId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }


    private String location;

    /**
     * 获取广告点的信息
     */
    public String getLocation() {
        return location;
    }

    /**
     * 设置广告点位置信息
     */
    public void setLocation(String location) {
        this.location = location;
    }

    public float getAf_revenue() {
        return af_revenue;
    }

    public void setAf_revenue(float af_revenue) {
        this.af_revenue = af_revenue;
    }

    private String user_custom_data;
    public String getUser_custom_data() {
        return user_custom_data;
    }

    public void setUser_custom_data(String user_custom_data) {
        this.user_custom_data = user_custom_data;
    }
}
