/*
 * Binds a collapsible group row of the garbage tree: title, expand arrow, formatted size once
 * loading is done, a group checkbox derived from the children, and a loading spinner whose
 * animator is kept as a tag on the image view. The checkbox is wired to GroupCheckListener, which
 * pushes a toggle down to every child and redraws the adapter, so the next bind recomputes the
 * group state from the children. What is shown follows the group's status: the spinner while
 * loading, the checkbox when complete, and neither otherwise.
 */
package app.garbage.tree.group;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.garbage.tree.CheckableItem;
import ad.nav.ByteFormatter;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellalia.secure.R;
import com.wellalia.secure.base.utils.AnimatorObserver;

import androidx.lifecycle.Lifecycle;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class GroupItemProvider extends BaseNodeProvider {
    public final Lifecycle lifecycle;

    /**
     * Must stay 0, because MultiTypeTreeAdapter.getItemType returns 0 for GroupItem nodes and for
     * any unknown node.
     */
    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return layoutRes;
    }

    public final int layoutRes = R.layout.item_garbage_view;

    public GroupItemProvider(Lifecycle lifecycle) {
        super();
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        this.lifecycle = lifecycle;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode node) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(node, "item");
        baseViewHolder.itemView.setTag(R.id.adapter_position, Integer.valueOf(baseViewHolder.getAdapterPosition()));
        // Only the row at adapter position 0 gets a transparent background; every later group row
        // uses clean_group_bg.
        if (baseViewHolder.getAdapterPosition() == 0) {
            baseViewHolder.setBackgroundResource(R.id.root_view, R.color.transparent);
        } else {
            baseViewHolder.setBackgroundResource(R.id.root_view, R.color.clean_group_bg);
        }
        GroupItem groupItem = (GroupItem) node;
        TextView textView = (TextView) baseViewHolder.getView(R.id.item_size);
        CheckBox checkBox = (CheckBox) baseViewHolder.getView(R.id.item_checked);
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.item_loading);
        baseViewHolder.setText(R.id.item_title, groupItem.titleRes);
        ((ImageView) baseViewHolder.getView(R.id.item_status)).setImageResource(groupItem.isExpanded() ? R.drawable.ic_up : R.drawable.ic_down);
        textView.setText(ByteFormatter.formatSize(groupItem.size));
        // The size is shown only after loading is complete.
        textView.setVisibility(groupItem.status == GroupItem.Status.Complete ? View.VISIBLE : View.GONE);
        Iterable children = groupItem.children;
        ValueAnimator valueAnimator = null;
        BaseNode unselectedChild;
        // Stops at the first child whose selected is false; example: selections [true, false,
        // true] stop at the second child and the group is unchecked, while an empty or null list
        // finds none and the group is checked.
        if (children != null) {
            Iterator it = children.iterator();
            while (true) {
                Object next;
                if (it.hasNext()) {
                    next = it.next();
                    if (((CheckableItem) next).selected) {
                        continue;
                    }
                } else {
                    next = null;
                }
                unselectedChild = (BaseNode) next;
                break;
            }
        } else {
            unselectedChild = null;
        }
        // the group counts as checked when no child is left unselected
        groupItem.checked = unselectedChild == null;
        // The listener is cleared before setChecked so that restoring state on a recycled view
        // does not fire the previous GroupCheckListener, which would overwrite every child's
        // selection and post an event.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(groupItem.checked);
        // The big_garbage group's checkbox is shown but cannot be toggled.
        checkBox.setEnabled(groupItem.titleRes != R.string.big_garbage);
        checkBox.setOnCheckedChangeListener(new GroupCheckListener(node, groupItem, this));
        int ordinal = groupItem.status.ordinal();
        // Complete: any tagged animator is ended and the spinner is hidden in favour of the
        // checkbox.
        if (ordinal == 2) {
            Object tag = imageView.getTag(R.id.value_animator);
            valueAnimator = tag instanceof ValueAnimator ? (ValueAnimator) tag : null;
            if (valueAnimator != null) {
                valueAnimator.end();
            }
            imageView.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
        } else if (ordinal == 1) {
            imageView.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
            Object runningTag = imageView.getTag(R.id.value_animator);
            // The spinner is started only if no started animator is tagged on the view, so
            // rebinding does not stack animations.
            if (!(runningTag instanceof ValueAnimator && ((ValueAnimator) runningTag).isStarted())) {
                // The spin starts from the view's current angle and turns one full circle every
                // 2000 ms, at constant speed and with no end, so a restarted spin does not jump
                // back to zero.
                float[] values = new float[2];
                values[0] = imageView.getRotation();
                values[1] = imageView.getRotation() + 360f;
                ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", values).setDuration(2000);
                rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                rotationAnimator.setInterpolator(new LinearInterpolator());
                Intrinsics.checkNotNullExpressionValue(rotationAnimator, "ofFloat(loading,\"rotation\",loading.rotation,loading.rotation+360)\n                            .apply {\n                                duration = 2000\n                                repeatCount = ObjectAnimator.INFINITE\n                                interpolator = LinearInterpolator()\n                            }");
                Intrinsics.checkNotNullParameter(rotationAnimator, "<this>");
                Intrinsics.checkNotNullParameter(imageView, "view");
                Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
                new AnimatorObserver(rotationAnimator, imageView, lifecycle);
                // An older tagged animator that was not running is cancelled before the new one
                // takes over the tag, so the tag points at the spinner just started.
                Object oldTag = imageView.getTag(R.id.value_animator);
                if (oldTag instanceof ValueAnimator) {
                    valueAnimator = (ValueAnimator) oldTag;
                }
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                }
                imageView.setTag(R.id.value_animator, rotationAnimator);
                rotationAnimator.start();
            }
        } else if (ordinal == 0) {
            // Nothing: any tagged animator is cancelled, and both the spinner and the checkbox are
            // hidden.
            Object tag = imageView.getTag(R.id.value_animator);
            valueAnimator = tag instanceof ValueAnimator ? (ValueAnimator) tag : null;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            imageView.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }
    }
}
