/*
 * Turns one loaded native ad into a view placed in a caller's container and relays its events back
 * through the SDK callbacks. The ad object is taken from the holder once, at construction.
 * getRenderView stores the interaction callback, then bindAdView builds a fresh ATNativeAdView,
 * attaches event and close listeners, renders it and registers its click view. onLifeCycle
 * forwards host state codes to the same ad object.
 */
package video.game.sdk.ad.topon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanveto.ad.AbsThridSdkAdBean;
import com.lanveto.ad.ThirdSdkAdAssistant;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.h_2;

import config.AdConstants;
import core.AdInfo;
import util.AppLogger;
import utils.DisplayUtils;

public class TopOnNativeAdBean extends AbsThridSdkAdBean {

    private final String tag = "TopOnExpressAdBean";
    Context context;
    com.anythink.nativead.api.a_2 nativeAdHolder;
    h_2 nativeAd;
    private ThirdSdkAdAssistant.AdSdkConfig config;
    private ThirdSdkAdAssistant.RequestCallBack requestCallBack;
    private ThirdSdkAdAssistant.SdkExpressAdInteractionAd interactionAd;
    ATNativeAdView nativeAdView;

    public TopOnNativeAdBean(Context context, com.anythink.nativead.api.a_2 nativeAdHolder, ThirdSdkAdAssistant.AdSdkConfig config, ThirdSdkAdAssistant.RequestCallBack requestCallBack) {
        super(config.getPid());
        this.context = context;
        this.nativeAdHolder = nativeAdHolder;
        this.config = config;
        this.requestCallBack = requestCallBack;
        // A null result here makes getRenderView return null without touching the container.
        this.nativeAd = nativeAdHolder.b();

    }

    @Override
    public View getRenderView(ViewGroup intoContainer, ThirdSdkAdAssistant.SdkExpressAdInteractionAd interactionAd) {
        // Set before binding because the listeners read this field when events fire; a later call
        // also retargets listeners that are already bound.
        this.interactionAd = interactionAd;
        try {
            if (nativeAd != null) {
                bindAdView();
                // Side margin of 20 dp; at density 2.5 it is 50 px, so a 1080 px screen leaves 980
                // px to divide by the ratio for the height.
                int width = DisplayUtils.dip2px(context, 20.0F);
                // height follows the screen width minus both side margins and the ad's aspect ratio
                int height = (int) ((context.getResources().getDisplayMetrics().widthPixels - 2 * width) / AdConstants.NATIVE_AD_RATIO);
                intoContainer.removeAllViews();
                // The view gets the full screen width, not the margin-reduced width used for the
                // height, and the container rather than the ad view is returned.
                intoContainer.addView(nativeAdView, new FrameLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, height));
                return intoContainer;
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private void bindAdView() {
        nativeAdView = new ATNativeAdView(context);
        nativeAd.a(new com.anythink.nativead.api.d_2() {
            @Override
            public void a(ATNativeAdView anyThinkNativeAdView, AdInfo aTAdInfo, boolean isDeeplinkSuccess) {
                AppLogger.log(tag, "onDeeplinkCallback:" + aTAdInfo.toString() + "--status:" + isDeeplinkSuccess);
            }

            @Override
            public void a(ATNativeAdView anyThinkNativeAdView, AdInfo entity) {
                AppLogger.log(tag, "native ad onAdImpressed:\n" + entity.toString());
                if (interactionAd != null) {
                    // Impressions pass along the ad info converted to JSON with this bean's
                    // config; clicks pass nothing extra.
                    interactionAd.onAdShow(TopOnNativeAdBean.this, TopOnSdkAdRequestImpl.getJsonForATAdInfo(config, entity));
                }
            }

            @Override
            public void b(ATNativeAdView anyThinkNativeAdView, AdInfo entity) {
                AppLogger.log(tag, "native ad onAdClicked:\n" + entity.toString());
                if (interactionAd != null) {
                    interactionAd.onAdClicked(TopOnNativeAdBean.this);
                }
            }

            // Video start, end and progress events are only logged and never reach the interaction
            // callback.
            @Override
            public void a(ATNativeAdView anyThinkNativeAdView) {
                AppLogger.log(tag, "native ad onAdVideoStart");

            }

            @Override
            public void b(ATNativeAdView anyThinkNativeAdView) {
                AppLogger.log(tag, "native ad onAdVideoEnd");

            }

            @Override
            public void a(ATNativeAdView anyThinkNativeAdView, int progress) {
                AppLogger.log(tag, "native ad onAdVideoProgress:" + progress);

            }
        });
        nativeAd.a(new com.anythink.nativead.api.c_2() {
            @Override
            public void a(ATNativeAdView atNativeAdView, AdInfo aTAdInfo) {
                AppLogger.log(tag, "native ad onAdCloseButtonClick");
                // The view is detached and emptied only when it has a parent, but dismissal is
                // reported either way, with an empty second argument.
                if (atNativeAdView.getParent() != null) {
                    ((ViewGroup) (atNativeAdView.getParent())).removeView(atNativeAdView);
                    atNativeAdView.removeAllViews();
                }
                if (interactionAd != null) {
                    interactionAd.onAdDismiss(TopOnNativeAdBean.this, "");
                }
            }
        });

        // Sound is left on; the render config's click view, not the whole ad view, is what gets
        // registered for clicks below.
        NativeAdRender mediaViewConfig = new NativeAdRender(context);
        mediaViewConfig.setMute(false);
        // A render failure is logged and passed on, so the view is neither shown nor registered
        // and getRenderView returns null.
        try {
            nativeAd.a(nativeAdView, mediaViewConfig);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        // Reached only after rendering succeeded, so clicks are never registered on an unrendered
        // view.
        nativeAdView.setVisibility(View.VISIBLE);
        nativeAd.a(nativeAdView, mediaViewConfig.getClickView(), null);

    }

    @Override
    public int getSdkAdType() {
        return 102;
    }

    /**
     * Codes 1, 5 and 2 each map to a different call on the native ad; other codes, and a missing
     * ad, are ignored.
     */
    @Override
    public void onLifeCycle(int state) {
        if (nativeAd != null) {
            if (state == 1) {
                nativeAd.d();
            } else if (state == 5) {
                nativeAd.b();
            } else if (state == 2) {
                nativeAd.c();
            }
        }

    }
}
