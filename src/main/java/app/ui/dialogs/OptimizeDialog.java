/*
 * Shows an optimization result: the given number is formatted into a string resource, part of the
 * text is coloured, and two text buttons forward taps to an OptimizeDialogListener. The listener
 * is read at click time, so it may be set after construction; with none set, taps do nothing.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.wellalia.secure.R;

import kotlin.jvm.internal.Intrinsics;

public final class OptimizeDialog extends Dialog {
    public OptimizeDialogListener listener;
    /**
     * Must be a decimal integer string, because onCreate parses it; otherwise parseInt throws
     * NumberFormatException.
     */
    public String optimizeNum;

    public interface OptimizeDialogListener {
        void onAbandon();

        void onContinue();
    }

    public OptimizeDialog(Context context, String optimizeNum) {
        super(context, R.style.RateDialog);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(optimizeNum, "optimizeNum");
        this.optimizeNum = optimizeNum;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_optimize);
        // Only outside taps are blocked; the back key can still cancel, because setCancelable is
        // not called.
        setCanceledOnTouchOutside(false);
        String message = getContext().getString(R.string.your_phone_has_been_optimized, new Object[]{this.optimizeNum});
        Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.string.your_phone_has_been_optimized,numStr)");
        // Colour the percentage inside the message; "100" takes one more character.
        SpannableString spannableString = new SpannableString(message);
        int spanEnd = 36;
        if (Intrinsics.areEqual(this.optimizeNum, "100")) {
            spanEnd = 37;
        }
        String color = "#FE7B29";
        // Example: "72" is above 50 and takes the second colour, while "50" keeps the first.
        if (Integer.parseInt(this.optimizeNum) > 50) {
            color = "#0AAEF7";
        }
        // Indices 33 to spanEnd must lie within the formatted message, or setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 33, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ((TextView) findViewById(R.id.tv_optimized)).setText(spannableString);
        ((TextView) findViewById(R.id.tv_abandon)).setOnClickListener(new AbandonClickListener(this));
        ((TextView) findViewById(R.id.tv_continue)).setOnClickListener(new ContinueClickListener(this));
    }
}
