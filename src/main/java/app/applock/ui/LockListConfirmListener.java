package app.applock.ui;

import android.content.DialogInterface;

import com.wellalia.secure.applock.LockListActivity;

import app.support.kotlin.util.CoroutineUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import lib.lifecycle.LifecycleScopes;

/**
 * Positive-button callback. It closes the dialog and then starts the usage access permission task
 * in the activity's lifecycle scope.
 */
public final class LockListConfirmListener
  implements Function2 {
  public final LockListActivity activity;

  @Override
  public Object invoke(Object dialog, Object which) {
    DialogInterface dialogInterface = (DialogInterface) dialog;
    int button = ((Number) which).intValue();

    Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
    dialogInterface.dismiss();
    // The task is bound to the activity's lifecycle; which button was pressed does not change what
    // happens.
    CoroutineUtils.launchInLifecycle(LifecycleScopes.scopeOf(this.activity), null, null,
      new UsageAccessPermissionTask(this.activity, null), 3, null);

    return Unit.INSTANCE;
  }

  public LockListConfirmListener(LockListActivity activity) {
    this.activity = activity;
  }
}
