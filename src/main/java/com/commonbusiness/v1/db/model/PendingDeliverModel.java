/*
 * A DBFlow row in which BaseModel supplies save, update and delete. Only url, type and uuid have
 * setters here; id and retryCount keep whatever the database holds.
 */
package com.commonbusiness.v1.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A delivery report that could not be sent, kept to be sent again.
 */
public class PendingDeliverModel extends BaseModel {

    private int id;
    private String url;
    private int type;
    private int uuid;
    private int retryCount;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }
}
