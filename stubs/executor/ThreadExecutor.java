/*
 * STAND-IN for the TopOn ad SDK: its background thread.
 */
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ThreadExecutor {

    private static final ThreadExecutor INSTANCE = new ThreadExecutor();

    private final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ad-sdk");
        thread.setDaemon(true);
        return thread;
    });

    public static ThreadExecutor get() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
