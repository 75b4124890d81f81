/*
 * Holds the caller's tag and an impression id in one object; BaseRequest attaches it as the OkHttp
 * tag of every request it builds.
 */
package com.game.component.third.net.okhttp;

/**
 * The tag of every request: the caller's tag and the request's impression id.
 */
public class OkTag {

    private Object tag;
    private String impressionId;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getImpressionId() {
        return impressionId;
    }

    public void setImpressionId(String impressionId) {
        this.impressionId = impressionId;
    }
}
