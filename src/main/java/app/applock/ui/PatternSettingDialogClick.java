/*
 * Click handler in the app-lock settings popup that opens PatternActivity with "to_setting" set to
 * true and then dismisses the popup. The intent is started before the dismiss, and both the
 * context and the popup come from the constructor. The clicked view is not used.
 */
package app.applock.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.wellalia.secure.applock.PatternActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PatternSettingDialogClick
  implements View.OnClickListener {
  public final Context context;
  public final AppLockSettingPopup dialog;

  @Override
  public final void onClick(View view) {
    Context context = this.context;
    AppLockSettingPopup dialog = this.dialog;
    Intrinsics.checkNotNullParameter(context, "$context");
    Intrinsics.checkNotNullParameter(dialog, "this$0");
    Intent intent = (new Intent(context, PatternActivity.class))
      .putExtra("to_setting", true);
    context.startActivity(intent);

    dialog.dismiss();
  }

  public PatternSettingDialogClick(Context context, AppLockSettingPopup dialog) {
    this.context = context;
    this.dialog = dialog;
  }
}
