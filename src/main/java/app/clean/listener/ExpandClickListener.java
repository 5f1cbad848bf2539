package app.clean.listener;

import com.wellalia.secure.clean.ui.CleanActivity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.garbage.tree.MultiTypeTreeAdapter;

/**
 * Expands or collapses a group row when it is tapped.
 */
public final class ExpandClickListener implements OnItemClickListener {
    public final MultiTypeTreeAdapter adapter;

    public ExpandClickListener(MultiTypeTreeAdapter multiTypeTreeAdapter) {
        this.adapter = multiTypeTreeAdapter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        MultiTypeTreeAdapter multiTypeTreeAdapter = this.adapter;
        // Rows that cannot expand are ignored. A group is toggled without animation, and the whole
        // list is redrawn.
        multiTypeTreeAdapter.expandOrCollapse(position, false, true, null);
    }
}
