/*
 * Asks for the phone-state permission through a transparent helper screen, or straight from the
 * calling activity. In the default mode the request goes out at most once per install, because a
 * stored flag records the attempt. In the force mode the request goes out every time. The helper
 * screen closes as soon as any answer arrives.
 */
package com.game.app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import core.PrefsStore;

/**
 * Asks for the phone-state permission (the device id the ads need). Started by the game screen
 * once it is up: in the default mode it asks once per install.
 */
public class PermissionForceImeiActivity extends Activity {

    public static final String PERMISSION = Manifest.permission.READ_PHONE_STATE;
    public static final int REQUEST_CODE_IMEI = 1001;
    /** Ask once per install. */
    public static final int DEFAULT_MODE = 0;
    /** Ask every time. */
    public static final int FORCE_MODE = 1;

    private static final String KEY_MODE = "mode";
    private static final String KEY_ASKED = "imei_permission_asked";

    public static void start(Activity activity, int mode) {
        // Nothing opens when the permission is already granted, or when the default mode has
        // already asked once, whatever the answer was then.
        if (ContextCompat.checkSelfPermission(activity, PERMISSION) == PackageManager.PERMISSION_GRANTED
                || (mode == DEFAULT_MODE && PrefsStore.getInstance().getBoolean(KEY_ASKED, false))) {
            return;
        }
        activity.startActivity(new Intent(activity, PermissionForceImeiActivity.class).putExtra(KEY_MODE, mode));
    }

    /** True when the permission is still missing; then it is asked for and the answer comes to the activity. */
    public static boolean checkPermission(Activity activity, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // The answer goes to the calling activity's onRequestPermissionsResult with code 1001,
        // where handlePermissionResult can read it.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE_IMEI);
        return true;
    }

    /** True when the answer to the phone-state request is a refusal. */
    public static boolean handlePermissionResult(Activity activity, int requestCode, @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        // Answers to other requests are never treated as a refusal here.
        if (requestCode != REQUEST_CODE_IMEI) {
            return false;
        }
        // An empty result also counts as a refusal; Android gives one when the request was
        // interrupted.
        return grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is stored before the request, so a dismissed dialog still counts as the one ask
        // of the default mode.
        PrefsStore.getInstance().putBoolean(KEY_ASKED, true);
        ActivityCompat.requestPermissions(this, new String[]{PERMISSION}, REQUEST_CODE_IMEI);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The screen closes on any answer; the answer itself is not read here.
        finish();
    }
}
