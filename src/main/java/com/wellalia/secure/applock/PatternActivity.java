/*
 * Pattern screen whose title reads create or verify depending on the set_pattern extra, with
 * PatternChangeListener taking input on the locker view. The store and both intent flags are lazy,
 * so the intent is read only on first use, and getPatternStore gives outside code that store. The
 * back key and the up arrow both launch PatternBackAdCoroutine in the lifecycle scope instead of
 * finishing.
 */
package com.wellalia.secure.applock;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;

import app.applock.ui.PatternBackAdCoroutine;
import com.wellalia.secure.R;
import com.wellalia.secure.applock.data.AppLockStore;
import app.modules.BaseActivity;
import com.github.ihsg.patternlocker.PatternLockerView;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Lazy;

public final class PatternActivity extends BaseActivity {
    public final Lazy lockStoreLazy = LazyKt.lazy(
           PatternStoreFactory.INSTANCE
    );
    /**
     * Index 0 selects the set_pattern extra; true picks R.string.create_pattern for the title,
     * false picks R.string.verify_pattern.
     */
    public final Lazy createPatternFlag = LazyKt.lazy(
            new PatternExtraFlagLambda(0, this)
    );

    /**
     * Index 1 selects the to_setting extra, which defaults to false.
     */
    public final Lazy toSettingFlag = LazyKt.lazy(
            new PatternExtraFlagLambda(1, this)
    );

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pattern;
    }

    public static final AppLockStore getPatternStore(PatternActivity activity) {
        return (AppLockStore) activity.lockStoreLazy.getValue();
    }

    @Override
    public void initViews() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(
                ((Boolean) this.createPatternFlag.getValue()).booleanValue() ? R.string.create_pattern : R.string.verify_pattern));
        ((PatternLockerView) findViewById(R.id.lockerView)).setOnPatternChangedListener(
                new PatternChangeListener(this)
        );
    }

    @Override
    public void onBackPressed() {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PatternBackAdCoroutine(this, null));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow follows the same coroutine path as the back key and returns true so the
            // item counts as handled.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PatternBackAdCoroutine(this, null));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
