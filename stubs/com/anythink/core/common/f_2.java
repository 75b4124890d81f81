/*
 * STAND-IN for the TopOn ad SDK: the receiver of one request's result (loaded, failed), with the
 * request's tracking values.
 */
package com.anythink.core.common;

import android.content.Context;

import com.anythink.core.common.d.g_2;

import java.util.List;

import api.AdEntity;
import api.AdErrorInfo;
import api.BaseAdAdapter;

public abstract class f_2 {

    protected final Context q;
    protected String r = "";
    protected String e = "";
    protected String s = "";
    protected g_2 p = new g_2();
    /** Finished. */
    protected boolean h;
    /** Timed out. */
    protected boolean i;

    protected f_2(Context context) {
        this.q = context;
    }

    /** The network's ad failed. */
    protected void a(BaseAdAdapter ad, AdErrorInfo error) {
        h = true;
        a(error);
    }

    /** The network's ad loaded, with its content. */
    public void a(BaseAdAdapter ad, List<? extends AdEntity> entities) {
        h = true;
        a();
    }

    /** Loaded. */
    public abstract void a();

    /** Failed. */
    public abstract void a(AdErrorInfo error);

    /** A network's ad is about to load. */
    public abstract void a(BaseAdAdapter ad);

    /** Ended (timed out or dropped). */
    public void e() {
        h = true;
    }

    /** Detached from its listener. */
    public abstract void b();
}
