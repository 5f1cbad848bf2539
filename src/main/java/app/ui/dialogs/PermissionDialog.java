/*
 * Shows the dialog_permissions layout with cancel and confirm buttons, and forwards each tap to a
 * PermissionDialogListener through CancelClickListener and ConfirmClickListener.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.wellalia.secure.R;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialog extends Dialog {
    public PermissionDialogListener listener;

    public interface PermissionDialogListener {
        void onCancel();

        void onConfirm();
    }

    public PermissionDialog(Context context) {
        super(context, R.style.RateDialog);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_permissions);
        setCanceledOnTouchOutside(false);
        // Neither outside taps nor the back key close it, and the buttons do not dismiss it
        // either, so closing is left to the listener.
        setCancelable(false);
        ((TextView) findViewById(R.id.btn_cancel)).setOnClickListener(new CancelClickListener(this));
        ((TextView) findViewById(R.id.btn_confirm)).setOnClickListener(new ConfirmClickListener(this));
    }
}
