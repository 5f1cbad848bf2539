package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.wellalia.secure.App;
import com.wellalia.secure.clean.ui.FirstCleanActivity;
import com.wellalia.secure.setting.StartActivity;

import j.q.f_2;
import j.v.c.o_2;

import java.util.List;
import java.util.Objects;

public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final o_2 activityCounter;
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

    public AppLifecycleTracker(o_2 counter, App application) {
        this.activityCounter = counter;
        this.app = application;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        Adjust.onResume();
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
        this.activityCounter.n--;
        String name = activity.getClass().getSimpleName();
        int count = this.activityCounter.n;
        q.a.a.d.f("onActivityStopped: " + name + "   " + count, new Object[0]);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        this.activityCounter.n++;
        if (App.started) {
            App.started = false;
            return;
        }
        String name = activity.getClass().getSimpleName();
        int count = this.activityCounter.n;
        q.a.a.d.f("onActivityStarted: " + name + "   " + count, new Object[0]);
        if (this.activityCounter.n != 1) {
            return;
        }
        List<String> activities = f_2.n("PrivacyActivity", "NoticeDialogActivity", "AppLockActivity");
        if (activities.contains(activity.getClass().getSimpleName())) {
            return;
        }
        this.app.startActivity(new Intent(this.app, StartActivity.class).setFlags(268435456).putExtra("to_previous", true));
    }
}
