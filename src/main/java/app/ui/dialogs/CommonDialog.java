/*
 * Builds a general message dialog with an optional message and up to two buttons, configured
 * through a Builder. create runs a configuration function on a new Builder, and the dialog keeps
 * that Builder. initViews, the click listeners and onDismiss all read it later, so listener fields
 * changed after creation still take effect. initViews shows each part only when its text is set,
 * and it keeps the divider only when both buttons are visible. applyWindowParams sets a background
 * drawable, a width of 85 percent of the screen and a light dim.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Objects;

import com.wellalia.secure.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CommonDialog extends BaseDialogFragment {
    /**
     * BaseDialogFragment.onCreateView inflates this layout; because it is nonzero, a view is
     * always created.
     */
    public final int layoutRes;
    /**
     * Shared with NegativeClickListener and PositiveClickListener, which read its listener fields
     * at click time.
     */
    public final Builder builder;

    public static final class Builder {
        /**
         * Passed to setCancelable at the end of initViews; it stays true unless configuration
         * changes it.
         */
        public boolean cancelable = true;
        public Function0<Unit> dismissListener;
        public Function2<? super DialogInterface, ? super Integer, Unit> negativeListener;
        public int negativeTextRes;
        public String message;
        /**
         * A resource id of 0 means unset. When set, it takes precedence over message: with both
         * set, messageRes is shown and message is ignored.
         */
        public int messageRes;
        public Function2<? super DialogInterface, ? super Integer, Unit> positiveListener;
        public int positiveTextRes;

        public final void setNegativeButton(int textRes, Function2<? super DialogInterface, ? super Integer, Unit> listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.negativeTextRes = textRes;
            this.negativeListener = listener;
        }

        public final void setPositiveButton(int textRes, Function2<? super DialogInterface, ? super Integer, Unit> listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.positiveTextRes = textRes;
            this.positiveListener = listener;
        }
    }

    /**
     * Used by create; the marker argument is ignored.
     */
    public CommonDialog(Builder builder, DefaultConstructorMarker defaultConstructorMarker) {
        this.layoutRes = R.layout.dialog_common;
        this.builder = builder;
    }

    @Override
    public int getLayoutRes() {
        return this.layoutRes;
    }

    @Override
    public void initViews() {
        Builder builder = this.builder;
        View view = getView();
        View buttonLine = null;
        // getView is non-null here because initViews runs from onViewCreated. The message,
        // negative, positive and buttonLine views must exist in the layout, or the calls below
        // throw.
        TextView messageView = (TextView) (view == null ? null : view.findViewById(R.id.message));
        int messageRes = builder.messageRes;
        String message = builder.message;
        if (messageRes != 0) {
            messageView.setVisibility(View.VISIBLE);
            if (messageRes != 0) {
                messageView.setText(messageRes);
            }
        } else if (message != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            // Hidden with GONE, so an empty dialog takes up no space for the message.
            messageView.setVisibility(View.GONE);
        }
        View view2 = getView();
        TextView negativeButton = (TextView) (view2 == null ? null : view2.findViewById(R.id.negative));
        int negativeTextRes = builder.negativeTextRes;
        // Example: a negativeTextRes of 0 hides the negative button and attaches no click handler,
        // so its builder listener never fires.
        if (negativeTextRes != 0) {
            negativeButton.setVisibility(View.VISIBLE);
            if (negativeTextRes != 0) {
                negativeButton.setText(negativeTextRes);
            }
            ((Button) negativeButton).setOnClickListener(new NegativeClickListener(builder, this));
        } else {
            negativeButton.setVisibility(View.GONE);
        }
        View view3 = getView();
        TextView positiveButton = (TextView) (view3 == null ? null : view3.findViewById(R.id.positive));
        int positiveTextRes = builder.positiveTextRes;
        if (positiveTextRes != 0) {
            positiveButton.setVisibility(View.VISIBLE);
            if (positiveTextRes != 0) {
                positiveButton.setText(positiveTextRes);
            }
            ((Button) positiveButton).setOnClickListener(new PositiveClickListener(builder, this));
        } else {
            positiveButton.setVisibility(View.GONE);
        }
        // The divider between the buttons only stays when both buttons are shown.
        View view4 = getView();
        View negativeView = view4 == null ? null : view4.findViewById(R.id.negative);
        Intrinsics.checkNotNullExpressionValue(negativeView, "negative");
        boolean bothShown = true;
        // The early return keeps buttonLine only when both buttons show.
        if (negativeView.getVisibility() == View.VISIBLE) {
            View view5 = getView();
            View positiveView = view5 == null ? null : view5.findViewById(R.id.positive);
            Intrinsics.checkNotNullExpressionValue(positiveView, "positive");
            // Example: with the negative button shown and the positive hidden, bothShown becomes
            // false and control falls through to hide the divider; with the negative hidden, this
            // block is skipped and the divider is hidden too.
            if (positiveView.getVisibility() != View.VISIBLE) {
                bothShown = false;
            }
            if (bothShown) {
                setCancelable(builder.cancelable);
                return;
            }
        }
        View view6 = getView();
        if (view6 != null) {
            buttonLine = view6.findViewById(R.id.buttonLine);
        }
        Intrinsics.checkNotNullExpressionValue(buttonLine, "buttonLine");
        buttonLine.setVisibility(View.GONE);
        setCancelable(builder.cancelable);
    }

    @Override
    public void applyWindowParams(WindowManager.LayoutParams layoutParams) {
        Intrinsics.checkNotNullParameter(layoutParams, "attributes");
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg);
            }
        }
        // Math.round would turn NaN into 0, so this check turns that case into an error instead.
        if (Float.isNaN(((float) ((DisplayMetrics) this.screenMetrics.getValue()).widthPixels) * 0.85f)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // Example: a screen 1080 pixels wide gives 1080 * 0.85 = 918 pixels, and 720 gives 612.
        layoutParams.width = Math.round(((float) ((DisplayMetrics) this.screenMetrics.getValue()).widthPixels) * 0.85f);
        Objects.requireNonNull(this.builder);
        layoutParams.dimAmount = 0.1f;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The framework's dismissal handling runs before the builder's callback; the callback is
        // skipped when unset.
        super.onDismiss(dialog);
        Function0<Unit> dismissListener = this.builder.dismissListener;
        if (dismissListener != null) {
            dismissListener.invoke();
        }
    }

    /**
     * Used when the framework creates the fragment without arguments; it starts from a default
     * Builder, so no message or buttons are set.
     */
    public CommonDialog() {
        this.layoutRes = R.layout.dialog_common;
        this.builder = new Builder();
    }

    /**
     * configure runs before the dialog is built, so the Builder is complete before initViews reads
     * it; the caller still has to show the dialog.
     */
    public static final CommonDialog create(Function1<? super Builder, Unit> configure) {
        Intrinsics.checkNotNullParameter(configure, "builder");
        Builder builder = new Builder();
        configure.invoke(builder);
        return new CommonDialog(builder, null);
    }
}
