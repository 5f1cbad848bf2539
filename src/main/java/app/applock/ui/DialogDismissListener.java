/*
 * Typed dialog-button callback that only dismisses the dialog it is passed and ignores which
 * button was pressed; a null dialog throws from the Kotlin null check.
 */
package app.applock.ui;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener
  implements Function2<DialogInterface, Integer, Unit> {
  @Override
  public Unit invoke(DialogInterface dialog, Integer which) {
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    dialog.dismiss();
    return Unit.INSTANCE;
  }
}
