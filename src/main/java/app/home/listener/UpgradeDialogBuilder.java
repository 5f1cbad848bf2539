package app.home.listener;

import android.text.TextUtils;

import app.config.AutoConnectConfig;
import app.ui.dialogs.CommonDialog;
import com.wellalia.secure.R;
import com.wellalia.secure.main.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills in the upgrade dialog's builder from AutoConnectConfig.
 */
public final class UpgradeDialogBuilder extends Lambda<Unit> implements Function1<CommonDialog.Builder, Unit> {
    public final HomeActivity activity;

    public UpgradeDialogBuilder(HomeActivity homeActivity) {
        super(1);
        this.activity = homeActivity;
    }

    @Override
    public Unit invoke(CommonDialog.Builder builder) {
        // Falls back to "Upgrade" when no upgradeText text is set.
        builder.message = TextUtils.isEmpty(AutoConnectConfig.upgradeText) ? "Upgrade" : AutoConnectConfig.upgradeText;
        // Only mandatoryUpdate 0 lets the user dismiss the dialog without choosing a button.
        builder.cancelable = AutoConnectConfig.mandatoryUpdate == 0;
        builder.setPositiveButton(R.string.confirm, new UpgradeConfirmListener(this.activity));
        builder.setNegativeButton(R.string.cancel, new UpgradeCancelListener());
        return Unit.INSTANCE;
    }
}
