/*
 * Observer of the scan status that applies each new GroupItem.Status to CleanActivity's log, apk
 * and ads garbage groups and then refreshes the list. Complete shows the finished tip and enables
 * the clean button; every other status disables the button, so the button's state follows the
 * latest status.
 */
package app.clean.listener;

import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.garbage.tree.group.GroupItem;
import com.wellalia.secure.R;
import com.wellalia.secure.clean.ui.CleanActivity;

public final class ScanStateObserver implements Observer {
    public final CleanActivity activity;

    public ScanStateObserver(CleanActivity cleanActivity) {
        this.activity = cleanActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        CleanActivity cleanActivity = this.activity;
        GroupItem.Status status = (GroupItem.Status) value;
        GroupItem groupItem = cleanActivity.logGarbage;
        // All three groups are updated before the adapter is notified, so one redraw shows the new
        // status on every row.
        groupItem.setStatus(status);
        cleanActivity.apkGarbage.setStatus(status);
        cleanActivity.adsGarbage.setStatus(status);
        cleanActivity.getGarbageAdapter().notifyDataSetChanged();
        // The clean button is only usable once scanning has completed
        if (status == GroupItem.Status.Complete) {
            ((TextView) cleanActivity.findViewById(R.id.tv_scanning)).setText(R.string.scan_finish_tip);
            ((Button) cleanActivity.findViewById(R.id.btn_clean)).setEnabled(true);
            // Only Complete changes tv_scanning, so other statuses leave its text as it was.
            return;
        }
        ((Button) cleanActivity.findViewById(R.id.btn_clean)).setEnabled(false);
    }
}
