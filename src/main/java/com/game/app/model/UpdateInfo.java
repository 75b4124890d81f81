/*
 * Holds the version the server offers: its code, its name, a title, the notes and a download link.
 * The class has only getters, so the values are filled in elsewhere.
 */
package com.game.app.model;

/**
 * The version the server offers.
 */
public class UpdateInfo {

    private int versionCode;
    private String versionName;
    private String title;
    private String content;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
