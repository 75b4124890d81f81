/*
 * Holds a Handler bound to the main looper and either runs tasks in place or queues them on it.
 */
package video.game.commom.lab.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class UIHandlerUtils {

    private static final UIHandlerUtils INSTANCE = new UIHandlerUtils();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UIHandlerUtils() {
    }

    public static UIHandlerUtils getInstance() {
        return INSTANCE;
    }

    /** Runs at once when already on the main thread, else posts it there. */
    public void executeInMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Synchronous here: the task has finished before the method returns.
            task.run();
        } else {
            handler.post(task);
        }
    }

    public void post(Runnable task) {
        // Always queues, even on the main thread, so the task runs after the current message.
        handler.post(task);
    }
}
