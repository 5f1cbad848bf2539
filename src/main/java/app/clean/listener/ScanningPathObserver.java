/*
 * An observer that shows the path being scanned in tv_scanning, using the scanning_tip string. It
 * does this only while the view model's status is not Complete.
 */
package app.clean.listener;

import com.wellalia.secure.clean.ui.CleanActivity;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.wellalia.secure.R;
import app.garbage.tree.group.GroupItem;

import java.io.File;

public final class ScanningPathObserver implements Observer {
    public final CleanActivity activity;

    public ScanningPathObserver(CleanActivity cleanActivity) {
        this.activity = cleanActivity;
    }

    @Override
    public final void onChanged(Object value) {
        String absolutePath;
        CleanActivity cleanActivity = this.activity;
        File file = (File) value;
        // Once the status is Complete, later path updates are ignored and the text stays as it is.
        if (cleanActivity.getViewModel().status.getValue() != GroupItem.Status.Complete) {
            TextView textView = (TextView) cleanActivity.findViewById(R.id.tv_scanning);
            Object[] formatArgs = new Object[1];
            String path = "";
            // A null file or a null path becomes an empty string, so scanning_tip is formatted
            // with "".
            if (!(file == null || (absolutePath = file.getAbsolutePath()) == null)) {
                path = absolutePath;
            }
            formatArgs[0] = path;
            textView.setText(cleanActivity.getString(R.string.scanning_tip, formatArgs));
        }
    }
}
