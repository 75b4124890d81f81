package skinimpl;

import android.view.View;

import org.solvetra.qskinloader.ISkinViewHelper;

/**
 * STAND-IN for the outside skin library's per-view helper: it holds the view it was made for.
 */
public final class SkinViewHelperImpl implements ISkinViewHelper {

    private final View view;

    public SkinViewHelperImpl(View view) {
        this.view = view;
    }
}
