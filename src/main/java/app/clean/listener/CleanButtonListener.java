/*
 * Starts a clean on click. It marks the activity as cleaning and disables the clean button, so the
 * clean cannot be started twice. It then deletes the selected items on a new thread. Last, it
 * posts cleanGarbage on the list view with a delay of 200 ms for each visible row plus one; for
 * example, 5 visible rows give 1200 ms.
 */
package app.clean.listener;

import com.wellalia.secure.clean.ui.CleanActivity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.wellalia.secure.R;

/**
 * 开启子线程 清理垃圾
 */
public final class CleanButtonListener implements View.OnClickListener {
    public final CleanActivity activity;

    public CleanButtonListener(CleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CleanActivity cleanActivity = this.activity;
        cleanActivity.isCleaning = true;
        ((Button) cleanActivity.findViewById(R.id.btn_clean)).setEnabled(false);
        // Deletion runs off the UI thread, and that thread posts its own list refresh when it is
        // done.
        new Thread(new DeleteSelectedRunnable(cleanActivity)).start();
        ((RecyclerView) cleanActivity.findViewById(R.id.recyclerView)).postDelayed(new CleanGarbageRunnable(cleanActivity), (((RecyclerView) cleanActivity.findViewById(R.id.recyclerView)).getChildCount() + 1) * 200);
    }
}
