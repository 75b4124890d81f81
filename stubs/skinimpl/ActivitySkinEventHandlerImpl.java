package skinimpl;

import org.solvetra.qskinloader.IActivitySkinEventHandler;

/**
 * STAND-IN for the outside skin library's per-activity skin event handler.
 */
public final class ActivitySkinEventHandlerImpl implements IActivitySkinEventHandler {
}
