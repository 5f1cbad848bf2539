/*
 * Lock screen for another app, whose package name arrives in the "pkg" intent extra. It shows that
 * app's icon and label, wires the close and more buttons, and sets up a pattern locker whose drawn
 * line is hidden when hide_track_switch_key is on; PatternListener takes the pattern input. The
 * store, the package name and the settings popup are lazy, so each is built on first use, after
 * the activity has its intent. The back key sends the user home instead of finishing the activity.
 */
package com.wellalia.secure.applock;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import app.applock.ui.AppLockMoreClickListener;
import app.applock.ui.AppLockMorePopupPositioner;
import app.applock.ui.AppLockCloseClickListener;
import app.applock.ui.AppLockSettingPopup;
import app.applock.ui.PatternListener;
import com.wellalia.secure.R;
import app.lock.util.AppConfig;
import app.lock.util.AppLockManager;
import com.wellalia.secure.applock.data.AppLockStore;
import app.modules.BaseActivity;
import com.github.ihsg.patternlocker.HideableLinkedLineView;
import com.github.ihsg.patternlocker.PatternLockerView;
import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

public final class AppLockActivity extends BaseActivity {

    /**
     * Built through AppLockStoreFactory on first access; outside code reaches it through
     * getLockStore.
     */
    public final Lazy lockStore = LazyKt.lazy(
            AppLockStoreFactory.INSTANCE
    );
    public final Lazy appPackage;
    public final Lazy settingPopup;

    /**
     * The lambdas read the activity's intent and this activity, so they are wrapped in Lazy here
     * and only run later, never during construction.
     */
    public AppLockActivity() {
        final class PackageNameLambda extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // A missing extra becomes the empty string rather than null.
                String extra = AppLockActivity.this.getIntent().getStringExtra("pkg");
                return extra == null ? "" : extra;
            }

            PackageNameLambda() {
                super(0);
            }
        }
        appPackage = LazyKt.lazy(new PackageNameLambda());
        final class SettingPopupLambda extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // The popup is tied to this activity and is created only when first requested.
                return new AppLockSettingPopup(AppLockActivity.this);
            }

            SettingPopupLambda() {
                super(0);
            }
        }
        settingPopup = LazyKt.lazy(new SettingPopupLambda());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_applock;
    }

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.iv_more)).post(
                new AppLockMorePopupPositioner(this)
        );
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new AppLockCloseClickListener(this));
        ((ImageView) findViewById(R.id.iv_more)).setOnClickListener(new AppLockMoreClickListener(this));
        // Icon and label are loaded in one try block: any failure, such as an unknown package, is
        // logged, and the setup below still runs.
        try {
            Glide.with(this).load(getPackageManager().getApplicationIcon((String) this.appPackage.getValue()))
                    .into((ImageView) findViewById(R.id.lockAppIcon));
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo((String) this.appPackage.getValue(), PackageManager.GET_META_DATA);
            ((TextView) findViewById(R.id.lockAppName)).setText(applicationInfo.loadLabel(getPackageManager()).toString());
        } catch (Exception e) {
            Timber.e(e);
        }

        // Double-checked creation of the shared AppConfig under the class lock; the second check
        // stops two threads from both creating an instance.
        if (AppConfig.instance == null) {
            synchronized (AppConfig.class) {
                if (AppConfig.instance == null) {
                    AppConfig.instance = new AppConfig(null);
                }
            }
        }
        AppConfig config = AppConfig.instance;
        // With no config the track stays visible, since the default is false.
        boolean hide = config != null ? config.prefs.getBoolean("hide_track_switch_key", false) : false;
        PatternLockerView lockerView = findViewById(R.id.lockerView);
        // 2dp converted to pixels
        float lineWidth = (int) (getResources().getDisplayMetrics().density * 2.0F + 0.5F);
        lockerView.setLinkedLineView(new HideableLinkedLineView(lineWidth, hide));
        ((PatternLockerView) findViewById(R.id.lockerView)).setOnPatternChangedListener(
                new PatternListener(this)
        );
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish this activity; AppLockManager.goHome
        // handles it instead.
        AppLockManager.INSTANCE.goHome(this);
    }

    /**
     * Static accessor that forces the lazy store, creating it on the first call.
     */
    public final static AppLockStore getLockStore(AppLockActivity activity) {
        return (AppLockStore) activity.lockStore.getValue();
    }
}
