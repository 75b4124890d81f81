/*
 * An f_2 subclass that holds a native load listener and forwards load success and failure to it.
 * Before passing entities to the superclass, it gives each in-house entity the adapter's tracking
 * info.
 */
package ads.nativead;

import android.content.Context;

import api.AdEntity;
import api.AdErrorInfo;
import api.BaseAdAdapter;

import inhouse.InHouseAdEntity;

import com.anythink.core.common.d.g_2;
import com.anythink.core.common.f_2;

import java.util.List;

public final class NativeAdWrapper extends f_2 {

    com.anythink.nativead.api.f_2 listener;

    protected NativeAdWrapper(Context context) {
        super(context);
    }

    @Override
    public final void a(BaseAdAdapter baseAd) {

    }

    @Override
    public final synchronized void a(BaseAdAdapter baseAd, List<? extends AdEntity> entities) {
        // Entities get tracking info only when the adapter, its tracking info and a non-empty list
        // are all present; the superclass call still runs in every case.
        if (baseAd != null && entities != null && entities.size() > 0 && baseAd.getTrackingInfo() != null) {
            g_2 trackingInfo = baseAd.getTrackingInfo();
            for (AdEntity entity : entities) {
                if (entity instanceof InHouseAdEntity) {
                    ((InHouseAdEntity) entity).setTrackingInfo(trackingInfo);
                }
            }
        }

        super.a(baseAd, entities);
    }

    private void setListener(com.anythink.nativead.api.f_2 listener) {
        this.listener = listener;
    }

    @Override
    public final void b() {
        listener = null;
    }

    @Override
    public final void a(AdErrorInfo error) {
        if (listener != null) {
            listener.a(error);
        }
    }

    @Override
    public final void a() {
        if (listener != null) {
            listener.a();
        }
    }
}
