/*
 * Click handler on the lock settings screen that opens SecurityCheckingActivity with no extras.
 * Unlike the popup version, it dismisses nothing and leaves the settings activity open, so Back
 * returns to it.
 */
package app.applock.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellalia.secure.applock.LockSettingActivity;
import com.wellalia.secure.applock.SecurityCheckingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SecurityCheckOpenListener
  implements View.OnClickListener {
  public final LockSettingActivity activity;

  @Override
  public final void onClick(View view) {
    Activity context = this.activity;
    Intrinsics.checkNotNullParameter(context, "this$0");
    context.startActivity((new Intent(context, SecurityCheckingActivity.class)));
  }

  public SecurityCheckOpenListener(LockSettingActivity activity) {
    this.activity = activity;
  }
}
