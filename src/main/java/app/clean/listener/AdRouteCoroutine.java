/*
 * Coroutine body that moves the user on from CleanAnimActivity after a clean and then closes that
 * activity. If the activity's firstClean flag is set it opens HomeActivity; otherwise it opens
 * RecommendActivity with the clean label and the formatted cleaned size as extras.
 * ShowFullScreenAdCoroutine launches it next to AdFinishCoroutine, and both work on the same
 * activity instance.
 */
package app.clean.listener;

import android.content.Intent;

import com.wellalia.secure.R;
import com.wellalia.secure.clean.ui.CleanAnimActivity;
import com.wellalia.secure.main.HomeActivity;
import com.wellalia.secure.recommend.RecommendActivity;
import ad.nav.ByteFormatter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/* compiled from: CleanAnimActivity.kt */
@DebugMetadata(c = "com.wellalia.secure.clean.ui.CleanAnimActivity$showFullScreenAd$1$1", f = "CleanAnimActivity.kt", l = {}, m = "invokeSuspend")
public final class AdRouteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Supplies firstClean and size, and is the activity that gets finished; the sibling
    // AdFinishCoroutine shares the same instance.
    public final CleanAnimActivity activity;

    public AdRouteCoroutine(CleanAnimActivity cleanAnimActivity, Continuation<? super AdRouteCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = cleanAnimActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument is not kept, since routing needs only the activity.
        return (Continuation<Unit>) (Continuation) new AdRouteCoroutine(this.activity, (Continuation) continuation);
    }

    // invoke and invokeSuspend must stay in step: both choose the next screen in the same way and both finish the
    // activity.
    @Override
    public Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        CleanAnimActivity cleanAnimActivity = this.activity;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        // firstClean decides the target. For example, firstClean false with size 1048576 opens
        // RecommendActivity with function_type set to the R.string.clean text and function_data
        // set to ByteFormatter's text for 1048576.
        if (cleanAnimActivity.firstClean) {
            cleanAnimActivity.startActivity(new Intent(cleanAnimActivity, HomeActivity.class));
        } else {
            String string = cleanAnimActivity.getString(R.string.clean);
            String sizeText = ByteFormatter.formatSize(cleanAnimActivity.size);
            Intent intent = new Intent(cleanAnimActivity, RecommendActivity.class);
            // Renaming either key changes what RecommendActivity receives under it.
            intent.putExtra("function_type", string);
            intent.putExtra("function_data", sizeText);
            cleanAnimActivity.startActivity(intent);
        }
        // finish() runs after startActivity in both branches, so the animation screen leaves the
        // back stack whichever screen follows.
        cleanAnimActivity.finish();
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Makes the same choice as invoke, but reads the activity field directly.
        if (this.activity.firstClean) {
            this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
        } else {
            String string = this.activity.getString(R.string.clean);
            String sizeText = ByteFormatter.formatSize(this.activity.size);
            CleanAnimActivity cleanAnimActivity = this.activity;
            Intent intent = new Intent(cleanAnimActivity, RecommendActivity.class);
            intent.putExtra("function_type", string);
            intent.putExtra("function_data", sizeText);
            cleanAnimActivity.startActivity(intent);
        }
        // As in invoke, finish comes last, after the next screen has been started.
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
