/*
 * Watches every activity in the app. Resume and pause are forwarded to the Adjust SDK, and a flag
 * on FirstCleanActivity is set while an AdActivity is in front. The shared counter tracks started
 * minus stopped activities. When that count reaches 1 after App.started has been cleared,
 * StartActivity is launched unless the activity coming forward is one of four listed screens. The
 * counter is passed in as a Ref.IntRef, so the creator and this tracker share one count.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.wellalia.secure.App;
import com.wellalia.secure.clean.ui.FirstCleanActivity;
import com.wellalia.secure.setting.StartActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

import timber.log.Timber;

import java.util.List;
import java.util.Objects;

public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped. Its value is the
     * number of activities currently between start and stop.
     */
    public final Ref.IntRef activityCounter;
    public final App app;

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public AppLifecycleTracker(Ref.IntRef counter, App application) {
        this.activityCounter = counter;
        this.app = application;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        Adjust.onResume();
        // Only the simple class name is compared, so an activity named AdActivity in any package
        // matches.
        if (Objects.equals(activity.getClass().getSimpleName(), "AdActivity")) {
            FirstCleanActivity.animationSkipped = true;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        Adjust.onPause();
        if (Objects.equals(activity.getClass().getSimpleName(), "AdActivity")) {
            FirstCleanActivity.animationSkipped = false;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        this.activityCounter.element--;
        String name = activity.getClass().getSimpleName();
        int count = this.activityCounter.element;
        Timber.i("onActivityStopped: " + name + "   " + count, new Object[0]);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        // The count rises before the App.started check, so the start that returns early is still
        // counted.
        this.activityCounter.element++;
        // App.started acts as a one-shot flag. Clearing it here means only one start skips the
        // relaunch logic.
        if (App.started) {
            App.started = false;
            return;
        }
        String name = activity.getClass().getSimpleName();
        int count = this.activityCounter.element;
        Timber.i("onActivityStarted: " + name + "   " + count, new Object[0]);
        // Only the step from 0 to 1 started activities continues past here. If a second activity
        // starts while one is visible, the count is 2 and the method returns.
        if (this.activityCounter.element != 1) {
            return;
        }
        List<String> activities = CollectionsKt.listOf("StartActivity", "PrivacyActivity", "NoticeDialogActivity", "AppLockActivity");
        if (activities.contains(activity.getClass().getSimpleName())) {
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because the launch uses the Application context, not an
        // Activity. The extra "to_previous" is set to true.
        this.app.startActivity(new Intent(this.app, StartActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("to_previous", true));
    }
}
