/*
 * Decides where the app goes after the start screen. If first_clean_key is still true and
 * AutoConnectConfig.cleanGuidance is on, it opens FirstCleanActivity. Otherwise it opens
 * HomeActivity unless the activity's toPrevious value is true, and in that case it opens nothing
 * and just closes. The start activity is finished in every branch, and invoke and invokeSuspend
 * take the same steps.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;

import app.config.AutoConnectConfig;
import app.settings.SettingsStore;
import com.wellalia.secure.clean.ui.FirstCleanActivity;
import com.wellalia.secure.main.HomeActivity;
import com.wellalia.secure.setting.StartActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.wellalia.secure.setting.StartActivity$showStartAd$1$1", f = "StartActivity.kt", l = {}, m = "invokeSuspend")
/* compiled from: StartActivity.kt */
public final class StartAdNavigationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StartActivity activity;

    public StartAdNavigationCoroutine(StartActivity startActivity, Continuation<? super StartAdNavigationCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = startActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // No scope is kept, because this body only needs the activity.
        return (Continuation<Unit>) (Continuation) new StartAdNavigationCoroutine(this.activity, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        StartActivity startActivity = this.activity;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        kotlin.ResultKt.throwOnFailure(unit);
        // The default of true means an unset key counts as the first clean not yet done.
        Boolean firstCleanInfo = SettingsStore.getInstance(startActivity).prefs.getBoolean("first_clean_key", true);
        Intent intent;
        // For example, with the key unset and cleanGuidance false, control falls through to the
        // toPrevious check, so HomeActivity opens when toPrevious is false.
        if (firstCleanInfo.booleanValue()) {
            if (AutoConnectConfig.cleanGuidance) {
                intent = new Intent(startActivity, FirstCleanActivity.class);
                startActivity.startActivity(intent);
                // Returning here skips the HomeActivity branch, so only one screen is ever
                // started.
                startActivity.finish();
                return unit;
            }
        }
        // toPrevious is read through getValue and cast to Boolean, so it must give a non-null
        // Boolean or this line throws.
        if (!((Boolean) startActivity.toPrevious.getValue()).booleanValue()) {
            intent = new Intent(startActivity, HomeActivity.class);
            startActivity.startActivity(intent);
        }
        startActivity.finish();
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure carried in the resumed value is rethrown before any settings are read.
        kotlin.ResultKt.throwOnFailure(obj);
        SettingsStore instance = SettingsStore.getInstance(this.activity);
        Boolean firstCleanInfo = instance.prefs.getBoolean("first_clean_key", true);
        Activity activity2;
        Intent intent;
        if (firstCleanInfo.booleanValue()) {
            if (AutoConnectConfig.cleanGuidance) {
                activity2 = this.activity;
                intent = new Intent(this.activity, FirstCleanActivity.class);
                activity2.startActivity(intent);
                this.activity.finish();
                return Unit.INSTANCE;
            }
        }
        if (!((Boolean) this.activity.toPrevious.getValue()).booleanValue()) {
            activity2 = this.activity;
            intent = new Intent(this.activity, HomeActivity.class);
            activity2.startActivity(intent);
        }
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
