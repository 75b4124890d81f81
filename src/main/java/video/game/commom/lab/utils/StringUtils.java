/*
 * Provides an MD5 hex digest of a string, and a span builder that colours each occurrence of a
 * substring and reports taps on it through OnHighlightClickListener, whose listener may be null.
 */
package video.game.commom.lab.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import video.game.commom.lab.file.Md5Utils;

/**
 * String helpers.
 */
public final class StringUtils {

    /** Called when the highlighted text is tapped. */
    public interface OnHighlightClickListener {
        void onClick();
    }

    private StringUtils() {
    }

    public static String calcMd5(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes of input, which must not be null; Md5Utils.toHex turns the
            // digest bytes into text.
            return Md5Utils.toHex(digest.digest(input.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // An empty string signals that MD5 is unavailable on the platform.
            return "";
        }
    }

    /** The text with each occurrence of {@code highlight} coloured and made clickable. */
    public static SpannableStringBuilder highlightFormat(Context context, String text, String highlight,
                                                         int colorRes, OnHighlightClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Besides saving work, this guard matters for an empty highlight: indexOf("", start) would
        // return start again, and the loop below would never end.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(highlight)) {
            return builder;
        }
        // Resolved once and captured by every span created below.
        final int color = context.getResources().getColor(colorRes, context.getTheme());
        int start = text.indexOf(highlight);
        while (start >= 0) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(color);
                    paint.setUnderlineText(false);
                }
            }, start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search restarts after the whole match, so overlaps are not highlighted: in "aaa"
            // with highlight "aa" only 0..2 gets a span, and the next search from 2 finds nothing.
            start = text.indexOf(highlight, start + highlight.length());
        }
        return builder;
    }
}
