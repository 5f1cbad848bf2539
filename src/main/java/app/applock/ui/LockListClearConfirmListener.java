package app.applock.ui;

import android.content.DialogInterface;

import com.wellalia.secure.applock.LockListActivity;

import app.support.kotlin.util.CoroutineUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import lib.lifecycle.LifecycleScopes;

/**
 * Positive-button callback. It closes the dialog and then starts the overlay permission task in
 * the activity's lifecycle scope.
 */
public final class LockListClearConfirmListener
  implements Function2 {
  public final LockListActivity activity;

  @Override
  public Object invoke(Object dialogArg, Object whichArg) {
    DialogInterface dialog = (DialogInterface) dialogArg;
    int which = ((Number) whichArg).intValue();
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    dialog.dismiss();
    // Using the lifecycle scope ties the task to the activity's lifecycle. The button index is
    // ignored.
    CoroutineUtils.launchInLifecycle(LifecycleScopes.scopeOf(this.activity), null, null, new OverlayPermissionTask(this.activity, null), 3, null);
    return Unit.INSTANCE;
  }

  public LockListClearConfirmListener(LockListActivity activity) {
    this.activity = activity;
  }
}
