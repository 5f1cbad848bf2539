/*
 * Coroutine body that has the shared AdManager show the ad keyed "start" on the pattern activity,
 * only while AutoConnectConfig.extraAdSwitch is true; with the switch off it ends with no effect.
 * create makes a fresh copy per continuation and ignores the scope, since nothing is launched from
 * here.
 */
package app.applock.ui;

import ad.nav.AdManager;
import app.config.AutoConnectConfig;
import kotlin.ResultKt;
import com.wellalia.secure.applock.PatternActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.wellalia.secure.applock.PatternActivity$backAd$1$2", f = "PatternActivity.kt", l = {}, m = "invokeSuspend")
public final class PatternBackShowStartAd extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PatternActivity activity;

    // Same switch check and showAd call as invokeSuspend, run straight away without a copy; the
    // continuation is only asked for its context.
    @Override
    public Object invoke(Object scopeArg, Object continuationArg) {
        Continuation continuation = (Continuation) continuationArg;
        PatternActivity patternActivity = this.activity;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        // The switch is read when the body runs, not when it was launched, so a change in between
        // takes effect.
        if (AutoConnectConfig.extraAdSwitch) {
            AdManager.instance.showAd("start", patternActivity);
        }
        return unit;
    }

    public PatternBackShowStartAd(PatternActivity patternActivity, Continuation<? super PatternBackShowStartAd> continuation) {
        super(2, (Continuation) continuation);
        this.activity = patternActivity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new PatternBackShowStartAd(this.activity, (Continuation<? super PatternBackShowStartAd>) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume rethrows here, so no ad is requested.
        ResultKt.throwOnFailure(result);
        if (AutoConnectConfig.extraAdSwitch) {
            AdManager.instance.showAd("start", this.activity);
        }
        return Unit.INSTANCE;
    }
}
