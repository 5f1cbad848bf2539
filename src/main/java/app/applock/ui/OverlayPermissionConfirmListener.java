/*
 * Confirm callback that dismisses the given dialog and then launches OverlayPermissionTask in the
 * lock-list activity's lifecycle scope. Running in the lifecycle scope ties the task to the
 * activity, so it is cancelled when the activity is destroyed. The button index is ignored.
 */
package app.applock.ui;

import android.content.DialogInterface;

import com.wellalia.secure.applock.LockListActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwnerKt;

public final class OverlayPermissionConfirmListener
  implements Function2<DialogInterface, Integer, Unit> {
  public final LockListActivity activity;

  @Override
  public Unit invoke(DialogInterface dialog, Integer which) {
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    dialog.dismiss();
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OverlayPermissionTask(this.activity, null));
    return Unit.INSTANCE;
  }

  public OverlayPermissionConfirmListener(LockListActivity activity) {
    this.activity = activity;
  }
}
