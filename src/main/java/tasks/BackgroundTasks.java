/*
 * run hands the resend of pending delivery reports to the shared background pool and returns at
 * once.
 */
package tasks;

import com.game.app.deliver.AdDeliverReporter;

import video.game.commom.lab.thread.ThreadPools;

/**
 * Start-up work done off the main thread: sending again the delivery reports that failed before.
 */
public final class BackgroundTasks {

    private static final BackgroundTasks INSTANCE = new BackgroundTasks();

    private BackgroundTasks() {
    }

    public static BackgroundTasks getInstance() {
        return INSTANCE;
    }

    public void run() {
        // The resend runs on a pool thread, never on the caller's.
        ThreadPools.getInstance().post(AdDeliverReporter::resendPending);
    }
}
