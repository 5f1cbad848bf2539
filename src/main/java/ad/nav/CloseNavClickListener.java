/*
 * Click listener that finishes the NavActivity it was built with, whatever view was clicked.
 */
package ad.nav;

import android.view.View;

import com.wellalia.secure.ad.NavActivity;

public final class CloseNavClickListener implements View.OnClickListener {
    public final NavActivity activity;

    public CloseNavClickListener(NavActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
