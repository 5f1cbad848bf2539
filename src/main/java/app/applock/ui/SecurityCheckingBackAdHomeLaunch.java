package app.applock.ui;

import android.app.Activity;
import android.content.Intent;

import b.j.b.d.h_2;
import com.wellalia.secure.applock.SecurityCheckingActivity;
import com.wellalia.secure.main.HomeActivity;
import j.Unit;
import j.s.Continuation;
import j.s.j.a.DebugMetadata;
import j.s.j.a.SuspendLambda;
import j.v.b.Function2;

/**
 * Child job that leaves the security check screen for the home screen.
 */
@DebugMetadata(c = "com.wellalia.secure.applock.SecurityCheckingActivity$backAd$1$1", f = "SecurityCheckingActivity.kt", l = {}, m = "invokeSuspend")
public final class SecurityCheckingBackAdHomeLaunch extends SuspendLambda implements Function2 {
    public final SecurityCheckingActivity activity;

    @Override
    public Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        Activity securityCheckingActivity = this.activity;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.a;
        h_2.H0(unit);
        // Home is started before finish so the task never runs out of activities in between.
        securityCheckingActivity.startActivity(new Intent(securityCheckingActivity, HomeActivity.class));
        securityCheckingActivity.finish();
        return unit;
    }

    public SecurityCheckingBackAdHomeLaunch(SecurityCheckingActivity securityCheckingActivity, Continuation<? super SecurityCheckingBackAdHomeLaunch> continuation) {
        super(2, (Continuation) continuation);
        this.activity = securityCheckingActivity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SecurityCheckingBackAdHomeLaunch(this.activity, (Continuation<? super SecurityCheckingBackAdHomeLaunch>) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure result passed in on resume before navigating to home.
        h_2.H0(obj);
        SecurityCheckingActivity securitySettingBackAdHomeLaunch = this.activity;
        securitySettingBackAdHomeLaunch.startActivity(new Intent(securitySettingBackAdHomeLaunch, HomeActivity.class));
        this.activity.finish();
        return Unit.a;
    }
}
