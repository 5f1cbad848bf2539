package app.applock.ui;

import android.content.Intent;

import com.wellalia.secure.R;
import com.wellalia.secure.applock.LockListActivity;
import com.wellalia.secure.applock.PatternActivity;
import com.wellalia.secure.recommend.RecommendActivity;

@j.s.j.a.DebugMetadata(c = "com.wellalia.secure.applock.LockListActivity$showFullScreenAd$1$1", f = "LockListActivity.kt", l = {}, m = "invokeSuspend")
public final class LaunchNextScreen extends j.s.j.a.SuspendLambda implements j.v.b.Function2<k.a.CoroutineScope, j.s.Continuation<? super j.Unit>, Object> {

    public final boolean patternSet;
    public final LockListActivity activity;

    public LaunchNextScreen(boolean patternSet, LockListActivity lockListActivity, j.s.Continuation<? super LaunchNextScreen> continuation) {
        super(2, (j.s.Continuation) continuation);
        this.patternSet = patternSet;
        this.activity = lockListActivity;
    }

    @Override
    public final j.s.Continuation<j.Unit> create(Object receiver, j.s.Continuation<?> continuation) {
        return (j.s.Continuation<j.Unit>) (j.s.Continuation) new LaunchNextScreen(this.patternSet, this.activity, (j.s.Continuation) continuation);
    }

    @Override
    public final Object invoke(k.a.CoroutineScope coroutineScope, j.s.Continuation<? super j.Unit> continuation) {
        return ((LaunchNextScreen) (j.s.Continuation) create(coroutineScope, continuation)).invokeSuspend(j.Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b.j.b.d.h_2.H0(result);
        // True means a pattern is already set, so setup is skipped.
        if (this.patternSet) {
            LockListActivity lockListActivity = this.activity;
            String string = lockListActivity.getString(R.string.applock);
            j.v.c.Intrinsics.d(string, "getString(R.string.applock)");
            j.v.c.Intrinsics.e(lockListActivity, "context");
            j.v.c.Intrinsics.e(string, "type");
            // The recommendation screen receives an empty string as its data, never null.
            j.v.c.Intrinsics.e("", "data");
            Intent intent = new Intent(lockListActivity, RecommendActivity.class);
            // Extra keys "function_type" and "function_data" must match what RecommendActivity
            // reads.
            intent.putExtra("function_type", string);
            intent.putExtra("function_data", "");
            lockListActivity.startActivity(intent);
        } else {
            // Asks PatternActivity to start in set-pattern mode, since no pattern exists yet.
            this.activity.startActivity(new Intent(this.activity, PatternActivity.class).putExtra("set_pattern", true));
        }
        // Runs on both branches, so the list never stays on the back stack under the next screen.
        this.activity.finish();
        return j.Unit.a;
    }
}
