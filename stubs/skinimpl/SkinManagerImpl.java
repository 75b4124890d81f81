package skinimpl;

import org.solvetra.qskinloader.ISkinManager;

/**
 * STAND-IN for the outside skin library's skin manager: the one instance.
 */
public final class SkinManagerImpl implements ISkinManager {

    private static final SkinManagerImpl INSTANCE = new SkinManagerImpl();

    private SkinManagerImpl() {
    }

    public static ISkinManager get() {
        return INSTANCE;
    }
}
