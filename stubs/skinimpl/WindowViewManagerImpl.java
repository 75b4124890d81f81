package skinimpl;

import org.solvetra.qskinloader.IWindowViewManager;

/**
 * STAND-IN for the outside skin library's manager of window views: the one instance.
 */
public final class WindowViewManagerImpl implements IWindowViewManager {

    private static final WindowViewManagerImpl INSTANCE = new WindowViewManagerImpl();

    private WindowViewManagerImpl() {
    }

    public static IWindowViewManager get() {
        return INSTANCE;
    }
}
