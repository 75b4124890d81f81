package commondialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog built from a layout: its size, dim and animation, and one listener for the views given
 * as clickable. {@code new CommonDialogBuilder(fragmentManager)...build().showDialog()}.
 */
public class CommonDialogFragment extends DialogFragment {

    /** The dialog's views. */
    public static class ViewHolder {
        private final View root;

        ViewHolder(View root) {
            this.root = root;
        }

        public <T extends View> T getView(int id) {
            return root.findViewById(id);
        }
    }

    public interface OnViewClickListener {
        void onViewClick(ViewHolder holder, View view, CommonDialogFragment dialog);
    }

    private CommonDialogBuilder builder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (builder == null) {
            // recreated by the system without its builder: nothing to show
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (builder == null) {
            return null;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(builder.layoutId, container, false);
        ViewHolder holder = new ViewHolder(root);
        if (builder.clickIds != null) {
            for (int id : builder.clickIds) {
                View view = root.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(v -> {
                        if (builder.onViewClickListener != null) {
                            builder.onViewClickListener.onViewClick(holder, v, this);
                        }
                    });
                }
            }
        }
        setCancelable(builder.cancelable);
        if (builder.onKeyListener != null) {
            getDialog().setOnKeyListener(builder.onKeyListener);
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null && builder != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = builder.width > 0 ? builder.width : WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = builder.dimAmount;
            if (builder.animStyle != 0) {
                params.windowAnimations = builder.animStyle;
            }
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (builder != null && builder.onDismissListener != null) {
            builder.onDismissListener.onDismiss(dialog);
        }
    }

    /** Shows it, also when the activity has already saved its state. */
    public void showDialog() {
        builder.fragmentManager.beginTransaction().add(this, "CommonDialogFragment").commitAllowingStateLoss();
    }

    public static class CommonDialogBuilder {
        private final FragmentManager fragmentManager;
        private int layoutId;
        private int width;
        private float dimAmount = 0.5f;
        private boolean cancelable = true;
        private int animStyle;
        private int[] clickIds;
        private OnViewClickListener onViewClickListener;
        private DialogInterface.OnDismissListener onDismissListener;
        private DialogInterface.OnKeyListener onKeyListener;

        public CommonDialogBuilder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public CommonDialogBuilder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public CommonDialogBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public CommonDialogBuilder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public CommonDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonDialogBuilder setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        public CommonDialogBuilder setClickViewIds(int... ids) {
            this.clickIds = ids;
            return this;
        }

        public CommonDialogBuilder setOnViewClickListener(OnViewClickListener listener) {
            this.onViewClickListener = listener;
            return this;
        }

        public CommonDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public CommonDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            this.onKeyListener = listener;
            return this;
        }

        public CommonDialogFragment build() {
            CommonDialogFragment fragment = new CommonDialogFragment();
            fragment.builder = this;
            return fragment;
        }
    }
}
