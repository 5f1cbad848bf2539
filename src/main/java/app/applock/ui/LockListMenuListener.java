/*
 * Toolbar menu handler for the lock list: tapping the app-lock item opens the lock settings screen
 * with "from_lock_list" set to true. Every click returns true, whether it matched or not, so the
 * toolbar treats each menu click as handled.
 */
package app.applock.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.wellalia.secure.R;
import com.wellalia.secure.applock.LockListActivity;
import com.wellalia.secure.applock.LockSettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LockListMenuListener
  implements Toolbar.OnMenuItemClickListener {
  public final LockListActivity activity;

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    Activity activity = this.activity;
    Intrinsics.checkNotNullParameter(activity, "this$0");
    if (item.getItemId() == R.id.menu_id_applock) {
      activity.startActivity((new Intent(activity, LockSettingActivity.class))
        .putExtra("from_lock_list", true));
    }

    return true;
  }

  public LockListMenuListener(LockListActivity activity) {
    this.activity = activity;
  }
}
