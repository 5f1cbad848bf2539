/*
 * Template for DialogFragments: a subclass supplies a layout resource and an initViews step, and
 * it may adjust the window attributes. The framework lifecycle sets the order: onCreateView
 * inflates the layout, onViewCreated runs initViews and then makes the dialog non-cancelable, and
 * onActivityCreated passes the window attributes to applyWindowParams before writing them back.
 * Subclasses can use screenMetrics to size the window.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Lazy, so the display is read only on the first getValue; reading it before the dialog has a
     * window throws, and the value is not refreshed later.
     */
    public final Lazy<DisplayMetrics> screenMetrics = LazyKt.lazy(new ScreenMetricsLambda());

    public abstract int getLayoutRes();

    public abstract void initViews();

    public void applyWindowParams(WindowManager.LayoutParams layoutParams) {
        Intrinsics.checkNotNullParameter(layoutParams, "attributes");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // A layout resource of 0 creates no view, and the framework then skips onViewCreated, so
        // initViews does not run.
        return getLayoutRes() != 0 ? layoutInflater.inflate(getLayoutRes(), viewGroup, false) : null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        initViews();
        setCancelable(false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        Intrinsics.checkNotNull(dialog);
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        WindowManager.LayoutParams attributes = window.getAttributes();
        Intrinsics.checkNotNullExpressionValue(attributes, "attr");
        applyWindowParams(attributes);
        // setAttributes makes the window apply the values that applyWindowParams changed.
        window.setAttributes(attributes);
    }

    // Reads the display size through the dialog's window when first needed.
    private final class ScreenMetricsLambda extends Lambda implements Function0 {
        ScreenMetricsLambda() {
            super(0);
        }

        @Override
        public Object invoke() {
            DisplayMetrics metrics = new DisplayMetrics();
            Dialog dialog = BaseDialogFragment.this.getDialog();
            Window window;
            if (dialog == null) {
                window = null;
            } else {
                window = dialog.getWindow();
            }
            Intrinsics.checkNotNull(window);
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics;
        }
    }
}
