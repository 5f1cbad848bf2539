/*
 * When the activity can operate, reads from the shared AppConfig whether the lock is enabled,
 * creating that config on first use. It then launches ShowFullScreenAdJob with that flag in the
 * activity's lifecycle scope, which cancels the job once the activity's lifecycle is destroyed.
 */
package app.applock.ui;

import android.view.View;

import app.lock.util.AppConfig;
import com.wellalia.secure.applock.LockListActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;

public final class LockListSecureClickListener implements View.OnClickListener {
    public final LockListActivity activity;

    @Override
    public final void onClick(View view) {
        LockListActivity lockListActivity = this.activity;
        if (lockListActivity.canOperate()) {
            // create the shared config on first use
            if (AppConfig.instance == null) {
                synchronized (AppConfig.class) {
                    // The second null test inside the lock stops two threads that both saw null
                    // outside it from each creating an instance.
                    if (AppConfig.instance == null) {
                        AppConfig.instance = new AppConfig(null);
                    }
                }
            }
            AppConfig config = AppConfig.instance;
            // A null config counts as lock disabled.
            boolean enabled = config == null ? false : config.isLockEnabled();
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lockListActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowFullScreenAdJob(enabled, lockListActivity, null));
        }
    }

    public LockListSecureClickListener(LockListActivity lockListActivity) {
        this.activity = lockListActivity;
    }
}
