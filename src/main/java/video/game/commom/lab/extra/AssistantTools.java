/*
 * Finds the running process's name and tells whether it is the main one by comparing it against
 * the package name.
 */
package video.game.commom.lab.extra;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

/**
 * Process helpers.
 */
public final class AssistantTools {

    private AssistantTools() {
    }

    public static String getCurrentProcessName(Context context) {
        String name = Application.getProcessName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        // Fallback: scan the running processes for the entry whose pid matches this process.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // The last resort when neither source answers, which makes isMainProcess report true.
        return context.getPackageName();
    }

    /** The main process is the one named after the package. */
    public static boolean isMainProcess(Context context, String processName) {
        // A null or empty name counts as main; a name such as pkg:push does not.
        return TextUtils.isEmpty(processName) || context.getPackageName().equals(processName);
    }
}
