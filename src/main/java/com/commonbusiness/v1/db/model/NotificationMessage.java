/*
 * Holds one scheduled message. Its id and content are read-only here, while idString, text and
 * showAt can be changed.
 */
package com.commonbusiness.v1.db.model;

/**
 * A local message to show at a time (seconds since the epoch).
 */
public class NotificationMessage {

    private int id;
    private String idString;
    private String text;
    private String content;
    /**
     * An int of seconds, so it must be multiplied by 1000 before it is compared with
     * System.currentTimeMillis().
     */
    private int showAt;

    public int getId() {
        return id;
    }

    public String getIdString() {
        return idString;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getContent() {
        return content;
    }

    public int getShowAt() {
        return showAt;
    }

    public void setShowAt(int showAt) {
        this.showAt = showAt;
    }
}
