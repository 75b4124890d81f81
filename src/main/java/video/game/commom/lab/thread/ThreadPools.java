/*
 * One shared scheduled pool of two daemon threads runs both immediate and delayed tasks.
 */
package video.game.commom.lab.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The app's background pool: work posted here runs off the main thread.
 */
public final class ThreadPools {

    private static final ThreadPools INSTANCE = new ThreadPools();

    /**
     * Two threads, so two posted tasks can run at once and their order isn't guaranteed.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "app-pool");
        // Daemon threads do not keep the JVM alive on exit.
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPools() {
    }

    public static ThreadPools getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        executor.execute(task);
    }

    public void postDelay(Runnable task, long delayMillis) {
        // Runs once after the delay, on a pool thread.
        executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
