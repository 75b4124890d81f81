package video.game.sdk.ad.topon;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeRender;

import java.util.Arrays;
import java.util.List;

/**
 * Fills a native ad's view: its title, and a close mark. The title is what a tap opens; the mark
 * closes the ad.
 */
public class NativeAdRender implements ATNativeRender {

    private final Context context;
    private final TextView title;
    private final TextView close;
    private boolean mute;

    public NativeAdRender(Context context) {
        this.context = context;
        title = new TextView(context);
        close = new TextView(context);
        close.setText("×");
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public void renderAdView(ATNativeAdView view, String text) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        title.setText(text);
        title.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        layout.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(close);
        view.removeAllViews();
        view.addView(layout);
    }

    /** The views that react to taps: the title, then the close mark. */
    public List<View> getClickView() {
        return Arrays.asList(title, close);
    }
}
