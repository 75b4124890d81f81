/*
 * Gson reads the lowercase JSON keys openid and unionid into camel-case fields, and only unionId
 * can be read here.
 */
package com.commonbusiness.v1.db.model;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat user-info answer: the ids of the signed-in user.
 */
public class WeixinUserInfo {

    @SerializedName("openid")
    private String openId;
    @SerializedName("unionid")
    private String unionId;

    public String getUnionId() {
        return unionId;
    }
}
