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

/**
 * Generic message dialog with up to two buttons, configured through a Builder.
 */
public final class CommonDialog extends BaseDialogFragment {
    public final int layoutRes;
    public final Builder builder;

    public static final class Builder {
        /**
         * Applied after the divider check in initViews, overriding the base class's forced false.
         */
        public boolean cancelable = true;
        public Function0<Unit> dismissListener;
        public Function2<? super DialogInterface, ? super Integer, Unit> negativeListener;
        /**
         * 0 means no negative button; the button is hidden and gets no listener.
         */
        public int negativeTextRes;
        public String message;
        /**
         * A non-zero resource wins over message; with both unset, the message view is hidden.
         */
        public int messageRes;
        public Function2<? super DialogInterface, ? super Integer, Unit> positiveListener;
        /**
         * 0 hides the positive button.
         */
        public int positiveTextRes;

        public final void setNegativeButton(int i, Function2<? super DialogInterface, ? super Integer, Unit> function2) {
            Intrinsics.checkNotNullParameter(function2, "listener");
            this.negativeTextRes = i;
            this.negativeListener = function2;
        }

        public final void setPositiveButton(int i, Function2<? super DialogInterface, ? super Integer, Unit> function2) {
            Intrinsics.checkNotNullParameter(function2, "listener");
            this.positiveTextRes = i;
            this.positiveListener = function2;
        }
    }

    /**
     * Builder passed in by create; the no-arg constructor uses an empty Builder instead.
     */
    public CommonDialog(Builder builder2, DefaultConstructorMarker defaultConstructorMarker) {
        this.layoutRes = R.layout.dialog_common;
        this.builder = builder2;
    }

    @Override
    public int getLayoutRes() {
        return this.layoutRes;
    }

    @Override
    public void initViews() {
        Builder builder2 = this.builder;
        View view = getView();
        View button = null;
        // The layout must contain R.id.message, or the calls below throw.
        TextView textView = (TextView) (view == null ? null : view.findViewById(R.id.message));
        int i = builder2.messageRes;
        String str = builder2.message;
        // A resource id takes priority over a literal message string.
        if (i != 0) {
            textView.setVisibility(0);
            if (i != 0) {
                textView.setText(i);
            }
        } else if (str != null) {
            textView.setVisibility(0);
            textView.setText(str);
        } else {
            // 8 is View.GONE, so an empty dialog takes up no space for the message.
            textView.setVisibility(8);
        }
        View view2 = getView();
        TextView textView2 = (TextView) (view2 == null ? null : view2.findViewById(R.id.negative));
        int i2 = builder2.negativeTextRes;
        if (i2 != 0) {
            textView2.setVisibility(0);
            if (i2 != 0) {
                textView2.setText(i2);
            }
            ((Button) textView2).setOnClickListener(new NegativeClickListener(builder2, this));
        } else {
            textView2.setVisibility(8);
        }
        View view3 = getView();
        TextView textView3 = (TextView) (view3 == null ? null : view3.findViewById(R.id.positive));
        int i3 = builder2.positiveTextRes;
        if (i3 != 0) {
            textView3.setVisibility(0);
            if (i3 != 0) {
                textView3.setText(i3);
            }
            ((Button) textView3).setOnClickListener(new PositiveClickListener(builder2, this));
        } else {
            textView3.setVisibility(8);
        }
        // The divider between the buttons only stays when both buttons are shown.
        View view4 = getView();
        View findViewById = view4 == null ? null : view4.findViewById(R.id.negative);
        Intrinsics.checkNotNullExpressionValue(findViewById, "negative");
        boolean z = true;
        // 0 is View.VISIBLE; the early return keeps buttonLine only when both buttons show.
        if (findViewById.getVisibility() == 0) {
            View view5 = getView();
            View findViewById2 = view5 == null ? null : view5.findViewById(R.id.positive);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "positive");
            if (findViewById2.getVisibility() != 0) {
                z = false;
            }
            if (z) {
                setCancelable(builder2.cancelable);
                return;
            }
        }
        // Reached when at most one button is visible, so the line has nothing to separate.
        View view6 = getView();
        if (view6 != null) {
            button = view6.findViewById(R.id.buttonLine);
        }
        Intrinsics.checkNotNullExpressionValue(button, "buttonLine");
        button.setVisibility(8);
        setCancelable(builder2.cancelable);
    }

    @Override
    public void applyWindowParams(WindowManager.LayoutParams layoutParams) {
        Intrinsics.checkNotNullParameter(layoutParams, "attributes");
        Dialog dialog = getDialog();
        if (!(dialog == null || dialog == null)) {
            Window window = dialog.getWindow();
            if (!(window == null || window == null)) {
                window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg);
            }
        }
        // Width is 85% of the screen width; for example 1080 px gives round(918.0) = 918 px.
        if (Float.isNaN(((float) ((DisplayMetrics) this.screenMetrics.getValue()).widthPixels) * 0.85f)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        layoutParams.width = Math.round(((float) ((DisplayMetrics) this.screenMetrics.getValue()).widthPixels) * 0.85f);
        Objects.requireNonNull(this.builder);
        // Keeps the background behind the dialog only lightly dimmed.
        layoutParams.dimAmount = 0.1f;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        // The dismiss listener runs after the framework dismiss, on every dismissal path.
        super.onDismiss(dialogInterface);
        Function0<Unit> function0 = this.builder.dismissListener;
        if (function0 != null) {
            function0.invoke();
        }
    }

    /**
     * Used when the framework recreates the fragment; the Builder is then empty, so no text,
     * buttons or listeners are restored.
     */
    public CommonDialog() {
        this.layoutRes = R.layout.dialog_common;
        this.builder = new Builder();
    }

    /**
     * The lambda fills a new Builder before the dialog is made, so later changes to that Builder
     * are not seen.
     */
    public static final CommonDialog create(Function1<? super Builder, Unit> function1) {
        Intrinsics.checkNotNullParameter(function1, "builder");
        Builder builder2 = new Builder();
        function1.invoke(builder2);
        return new CommonDialog(builder2, null);
    }
}
