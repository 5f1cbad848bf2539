/*
 * Configures a CommonDialog.Builder passed in by the caller by setting its message text and two
 * buttons, each wired to a handler holding the same BatteryActivity. It returns Unit so it fits
 * Kotlin's one-argument function type.
 */
package app.boost.ui;

import app.ui.dialogs.CommonDialog;
import com.wellalia.secure.R;
import com.wellalia.secure.boost.BatteryActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills in the battery confirm dialog. Continue maps to BatteryContinueClickHandler and Stop to
 * BatteryStopClickHandler.
 */
public final class BatteryDialogBuilder extends Lambda<Unit> implements Function1<CommonDialog.Builder, Unit> {
    public final BatteryActivity batteryActivity;

    public BatteryDialogBuilder(BatteryActivity batteryActivity) {
        // Arity 1 matches the single builder parameter of invoke.
        super(1);
        this.batteryActivity = batteryActivity;
    }

    @Override
    public Unit invoke(CommonDialog.Builder builder) {
        builder.message = this.batteryActivity.getString(R.string.dialog_boosting);
        builder.setPositiveButton(R.string.dialog_continue, new BatteryContinueClickHandler(this.batteryActivity));
        builder.setNegativeButton(R.string.dialog_stop, new BatteryStopClickHandler(this.batteryActivity));
        return Unit.INSTANCE;
    }
}
