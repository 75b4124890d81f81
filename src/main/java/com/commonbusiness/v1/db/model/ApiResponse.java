/*
 * Generic envelope whose T is the payload type, for example List<AdRecord> in the ad-config answer
 * that AdListLoader reads.
 */
package com.commonbusiness.v1.db.model;

/**
 * The envelope of the app server's answers: code ("A0000" is success), message and data.
 */
public class ApiResponse<T> {

    private String code;
    private T data;
    private String phone;

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getPhone() {
        return phone;
    }
}
