package app.garbage.tree;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Lets a row provider written as a plain BaseItemProvider join a BaseNodeAdapter, which accepts
 * BaseNodeProvider only. View type, layout and binding are the wrapped provider's; the wrapped
 * provider gets this provider's context before each bind.
 */
public final class NodeItemProvider extends BaseNodeProvider {
    public final BaseItemProvider provider;

    public NodeItemProvider(BaseItemProvider provider) {
        this.provider = provider;
    }

    @Override
    public int getItemViewType() {
        // The adapter matches rows to providers by view type, so this must stay the wrapped
        // provider's value.
        return provider.getItemViewType();
    }

    @Override
    public int getLayoutId() {
        return provider.getLayoutId();
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {
        // The wrapped provider isn't the one registered with the adapter, so it gets this
        // provider's context before each bind.
        provider.setContext(getContext());
        provider.convert(helper, item);
    }
}
