/*
 * Callbacks a full-screen ad reports for impressions, video progress, rewards, show errors, clicks
 * and closing.
 */
package ads.fullscreen;

public interface ImpressionListener {
    void onImpression();

    void onVideoStart();

    void onVideoFinished(boolean isComplete);

    void onRewardVerify(String key, String custom);

    void onShowError();

    void onClick();

    void onClose();

}
