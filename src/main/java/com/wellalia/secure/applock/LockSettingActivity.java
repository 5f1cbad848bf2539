/*
 * Settings screen for the app lock with two switches: one shows whether locking is enabled, the
 * other whether the pattern track is hidden. Both read their state from the shared AppConfig when
 * the views are set up. Their change listeners are shared singletons, and the change-password row
 * gets a SecurityCheckOpenListener. The back key and the toolbar up arrow both launch BackAdJob in
 * the lifecycle scope instead of finishing, so that job is cancelled if the activity is destroyed
 * first.
 */
package com.wellalia.secure.applock;

import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;

import app.applock.ui.AppLockSwitchListener;
import app.applock.ui.BackAdJob;
import app.applock.ui.HideTrackSwitchListener;
import app.applock.ui.SecurityCheckOpenListener;
import com.wellalia.secure.R;
import app.lock.util.AppConfig;
import app.modules.BaseActivity;
import com.wellalia.secure.base.view.SwitchButton;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LockSettingActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_lock_setting;
    }

    /**
     * Reads the from_lock_list boolean extra on first use and defaults to false.
     */
    public final Lazy fromLockList;

    public LockSettingActivity() {
        final class FromLockListLambda extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return LockSettingActivity.this.getIntent().getBooleanExtra("from_lock_list", false);
            }

            FromLockListLambda() {
                super(0);
            }
        }
        fromLockList = LazyKt.lazy(new FromLockListLambda());
    }

    @Override
    public void initViews() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        SwitchButton vSwitch = findViewById(R.id.switchLock);
        // Same double-checked AppConfig creation as in AppLockActivity: an instance is built only
        // if none exists yet.
        if (AppConfig.instance == null) {
            synchronized (AppConfig.class) {
                if (AppConfig.instance == null) {
                    AppConfig.instance = new AppConfig(null);
                }
            }
        }
        AppConfig lockConfig = AppConfig.instance;
        // With no config the lock switch shows unchecked.
        vSwitch.setChecked(lockConfig == null ? false : lockConfig.isLockEnabled());

        vSwitch = findViewById(R.id.switchTrack);
        // Repeated check; the block above has already set AppConfig.instance, so this normally
        // does nothing.
        if (AppConfig.instance == null) {
            synchronized (AppConfig.class) {
                if (AppConfig.instance == null) {
                    AppConfig.instance = new AppConfig(null);
                }
            }
        }
        AppConfig trackConfig = AppConfig.instance;
        // Reads the same hide_track_switch_key preference that AppLockActivity uses to hide the
        // pattern line. Listeners are attached only after both switches hold their stored state,
        // so these initial setChecked calls run with no listener attached.
        vSwitch.setChecked(trackConfig != null ? trackConfig.prefs.getBoolean("hide_track_switch_key", false) : false);

        ((RelativeLayout) findViewById(R.id.rl_change_psw)).setOnClickListener(new SecurityCheckOpenListener(this));
        ((SwitchButton) findViewById(R.id.switchLock)).setOnCheckedChangeListener(AppLockSwitchListener.INSTANCE);
        ((SwitchButton) findViewById(R.id.switchTrack)).setOnCheckedChangeListener(HideTrackSwitchListener.INSTANCE);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity stays open until BackAdJob acts; the lifecycle
        // scope cancels the job on destroy.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackAdJob(this, null));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow takes the same BackAdJob path as the back key and returns true to
        // consume the item.
        if (item.getItemId() == android.R.id.home) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackAdJob(this, null));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
