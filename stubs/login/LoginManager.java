package login;

import android.app.Activity;
import android.content.Intent;

import com.game.app.BaseMainActivity;

import org.json.JSONObject;

import core.DeviceInfo;
import video.game.commom.lab.thread.ThreadPools;
import video.game.commom.lab.utils.StringUtils;

/**
 * STAND-IN for the app's sign-in through outside SDKs (WeChat, QQ), which are not part of this
 * build. A login always succeeds: the answer, built from the login type and the device's UDID,
 * reaches {@link BaseMainActivity#handleLoginResult} as the real one would.
 */
public final class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, int loginType) {
        ThreadPools.getInstance().post(() -> {
            try {
                String openId = StringUtils.calcMd5(loginType + ":" + DeviceInfo.getUdid(activity));
                JSONObject data = new JSONObject().put("status_type", 0).put("login_type", loginType)
                        .put("openid", openId).put("access_token", StringUtils.calcMd5(openId));
                if (activity instanceof BaseMainActivity) {
                    ((BaseMainActivity) activity).handleLoginResult(data.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
