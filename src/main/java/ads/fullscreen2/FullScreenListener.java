/*
 * Events a full-screen ad reports while displayed: shown, started, ended, error, reward, click and
 * close.
 */
package ads.fullscreen2;

public interface FullScreenListener {
    void onAdShown();
    void onAdError(String message1, String message2);
    void onReward(boolean reward);
    void onAdClicked();
    void onAdClosed();
    void onAdStarted();
    void onAdEnded();
}
