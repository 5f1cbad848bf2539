/*
 * A click handler for an app row's check button. It flips the button's selected state, copies that
 * state onto the row's AppItem, and posts CleanCategory.Cache on the default EventBus.
 */
package app.clean.ui.item;

import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.entity.node.BaseNode;
import app.clean.event.CleanCategory;
import app.clean.model.AppItem;

import org.greenrobot.eventbus.EventBus;

public final class CacheCheckListener implements View.OnClickListener {
    public final Button button;
    public final BaseNode item;

    @Override
    public final void onClick(View view) {
        // The item takes its value from the button after the flip, so the two stay in step.
        button.setSelected(!button.isSelected());
        ((AppItem) item).selected = button.isSelected();
        EventBus.getDefault().post(CleanCategory.Cache);
    }

    public CacheCheckListener(Button button, BaseNode listItem) {
        this.button = button;
        this.item = listItem;
    }
}
