/*
 * Fills in a CommonDialog.Builder for the update prompt. It sets the message and cancelability
 * from AutoConnectConfig and wires StoreConfirmListener to confirm and ForceExitCancelListener to
 * cancel.
 */
package app.home.listener;

import android.text.TextUtils;

import app.config.AutoConnectConfig;
import app.ui.dialogs.CommonDialog;
import com.wellalia.secure.R;
import com.wellalia.secure.main.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RatingDialogBuilder extends Lambda<Object> implements Function1<Object, Object> {
    public final HomeActivity activity;

    public RatingDialogBuilder(HomeActivity homeActivity) {
        // super(1) records an arity of one, matching the single builder argument.
        super(1);
        this.activity = homeActivity;
    }

    @Override
    public Object invoke(Object receiver) {
        // The argument is cast without a check, so anything other than a CommonDialog.Builder
        // throws ClassCastException.
        CommonDialog.Builder builder = (CommonDialog.Builder) receiver;
        // Empty upgradeText shows "Upgrade".
        builder.message = TextUtils.isEmpty(AutoConnectConfig.upgradeText) ? "Upgrade" : AutoConnectConfig.upgradeText;
        // The dialog can only be cancelled when mandatoryUpdate is 0.
        builder.cancelable = AutoConnectConfig.mandatoryUpdate == 0;
        builder.setPositiveButton(R.string.confirm, new StoreConfirmListener(this.activity));
        builder.setNegativeButton(R.string.cancel, new ForceExitCancelListener());
        return Unit.INSTANCE;
    }
}
