/*
 * Rating prompt dialog shown in the RateDialog style. Its two buttons report to a RateListener set
 * on the public field.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.wellalia.secure.R;

public final class RateDialog extends Dialog {
    public RateListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vp);
        // Only the two buttons react; a touch outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        ((Button) findViewById(R.id.btn_continue)).setOnClickListener(v -> {
            // With no listener set, clicks do nothing, and neither button dismisses the dialog
            // itself.
            if (listener != null) {
                listener.onRate();
            }
        });
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(v -> {
            if (listener != null) {
                listener.onLater();
            }
        });
    }

    public RateDialog(Context context) {
        super(context, R.style.RateDialog);
    }

    /**
     * onRate is fired by the continue button and onLater by the close icon.
     */
    public interface RateListener {
        void onRate();

        void onLater();
    }
}
