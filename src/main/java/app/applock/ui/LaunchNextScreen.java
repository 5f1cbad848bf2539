/*
 * Chooses the next screen after the lock list from the patternSet flag. When it is true, it opens
 * RecommendActivity with the applock string as function_type. When it is false, it opens
 * PatternActivity with set_pattern true. In both cases it then finishes the LockListActivity, so
 * the list does not stay on the back stack. ShowFullScreenAdJob launches it alongside
 * LockListShowStartAd, which reads the same patternSet flag.
 */
package app.applock.ui;

import android.content.Intent;

import com.wellalia.secure.R;
import com.wellalia.secure.applock.LockListActivity;
import com.wellalia.secure.applock.PatternActivity;
import com.wellalia.secure.recommend.RecommendActivity;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.wellalia.secure.applock.LockListActivity$showFullScreenAd$1$1", f = "LockListActivity.kt", l = {}, m = "invokeSuspend")
public final class LaunchNextScreen extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> {

    public final boolean patternSet;
    public final LockListActivity activity;

    public LaunchNextScreen(boolean patternSet, LockListActivity lockListActivity, kotlin.coroutines.Continuation<? super LaunchNextScreen> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.patternSet = patternSet;
        this.activity = lockListActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object receiver, kotlin.coroutines.Continuation<?> continuation) {
        // The scope receiver is dropped because the body never uses it; only the flag and the
        // activity carry over into the new instance.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new LaunchNextScreen(this.patternSet, this.activity, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope coroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return ((LaunchNextScreen) (kotlin.coroutines.Continuation) create(coroutineScope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        if (this.patternSet) {
            LockListActivity lockListActivity = this.activity;
            String string = lockListActivity.getString(R.string.applock);
            // Throws if getString yields null. The three checks below likewise fail fast on a null
            // context, type or data before the intent is built.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.applock)");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lockListActivity, "context");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(string, "type");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter("", "data");
            Intent intent = new Intent(lockListActivity, RecommendActivity.class);
            intent.putExtra("function_type", string);
            intent.putExtra("function_data", "");
            lockListActivity.startActivity(intent);
        } else {
            this.activity.startActivity(new Intent(this.activity, PatternActivity.class).putExtra("set_pattern", true));
        }
        // Runs after either startActivity call, so the next screen is already requested before
        // this activity closes.
        this.activity.finish();
        return kotlin.Unit.INSTANCE;
    }
}
