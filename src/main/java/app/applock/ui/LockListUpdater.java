/*
 * Observer that refreshes the lock list whenever the observed list of AppLockItem changes. It
 * hands the list to the adapter and rebuilds the activity's selected-package set from the items
 * marked selected. It then shows the count in the protect label and saves the set in the shared
 * config under "lock_list_key".
 */
package app.applock.ui;

import android.widget.TextView;

import com.wellalia.secure.R;
import com.wellalia.secure.applock.LockListActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.lock.util.AppConfig;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class LockListUpdater implements Observer {
   public final LockListActivity activity;

   @Override
   public final void onChanged(Object value) {
      LockListActivity activity = this.activity;
      List items = (List) value;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.getAdapter().setList(items);
      // Clearing before refilling lets deselected apps drop out, so the set reflects only the
      // latest list; as a set, it also collapses duplicate package names.
      activity.selectedPackages.clear();
      Intrinsics.checkNotNullExpressionValue(items, "it");

      ArrayList selectedItems = new ArrayList<>();
      Iterator iterator = items.iterator();

      while (iterator.hasNext()) {
         Object item = iterator.next();
         if (((AppLockItem) item).selected) {
            selectedItems.add(item);
         }
      }

      for (AppLockItem item : (ArrayList<AppLockItem>) selectedItems) {
         activity.selectedPackages.add(item.packageName);
      }

      TextView protectView = activity.findViewById(R.id.tv_protect);
      // For example, three selected items with distinct packages give a count of 3 in the
      // protect_num string.
      protectView.setText(activity.getString(R.string.protect_num, Integer.valueOf(activity.selectedPackages.size())));

      // Lazily create the shared config instance
      if (AppConfig.instance == null) {
         synchronized (AppConfig.class) {
            if (AppConfig.instance == null) {
               AppConfig.instance = new AppConfig(null);
            }
         }
      }

      AppConfig config = AppConfig.instance;
      if (config != null) {
         Set<String> apps = activity.selectedPackages;
         Intrinsics.checkNotNullParameter(apps, "apps");
         // The saved set is the same one the label counts, so the stored list and the displayed
         // number stay in step.
         config.editor.putStringSet("lock_list_key", apps);
         config.editor.commit();
      }

   }

   public LockListUpdater(LockListActivity activity) {
      this.activity = activity;
   }
}
