/*
 * Per-request offer that carries the splash fetch timeout and the request's TimeoutLoader. Its
 * overrides pass the timeout to each SplashAd they are given and relay success and failure to the
 * TimeoutLoader. After the base failure handling, they also clear the ad's impression listener.
 * Success, failure, e() and b() all null the TimeoutLoader reference, so a later success or
 * failure call on this offer does nothing. reportTimeout sets i and h and reports a timeout error
 * with code 2001.
 */
package ads.splash;

import android.content.Context;

import api.BaseAdAdapter;
import api.AdErrorInfo;
import core.AdErrorFactory;

import util.TrackUtil;

import tracking.ErrorReporter;

import splashad.SplashAd;

import com.anythink.core.common.f_2;

public final class SplashOffer extends f_2 {
    TimeoutLoader timeoutListener;
    int fetchTimeout;

    protected SplashOffer(Context context) {
        super(context);
    }

    private void setFetchTimeout(int fetchTimeout) {
        this.fetchTimeout = fetchTimeout;
    }

    @Override
    protected final void a(BaseAdAdapter adView, AdErrorInfo adError) {
        // super.a runs first, then the SplashAd's impression listener is removed; other adapter
        // types get only the base handling.
        super.a(adView, adError);
        if (adView instanceof SplashAd) {
            SplashAd splashAd = (SplashAd) adView;
            splashAd.cleanImpressionListener();
        }
    }

    @Override
    public final void a() {
        if (timeoutListener != null) {
            timeoutListener.cancelAndNotify();
        }
        timeoutListener = null;
    }

    @Override
    public final void a(AdErrorInfo adError) {
        if (timeoutListener != null) {
            timeoutListener.cancelAndFail(adError);
        }
        timeoutListener = null;
    }

    @Override
    public final void a(BaseAdAdapter adView) {
        if (adView instanceof SplashAd) {
            ((SplashAd) adView).setFetchAdTimeout(fetchTimeout);
        }
    }

    private void setTimeoutListener(TimeoutLoader listener) {
        timeoutListener = listener;
    }

    @Override
    public final void e() {
        super.e();
        timeoutListener = null;
    }

    @Override
    public final void b() {
        timeoutListener = null;
    }

    public final void reportTimeout() {
        i = true;
        h = true;
        ErrorReporter.report(TrackUtil.track(q, r,
                        e, p, "", p.D(), s, 0),
                AdErrorFactory.create("2001", "", "Splash FetchAd Timeout."));
    }
}
