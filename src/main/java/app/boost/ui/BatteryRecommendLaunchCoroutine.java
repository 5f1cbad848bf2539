/*
 * Coroutine body that opens RecommendActivity and closes the battery screen, passing two strings:
 * the toolbar's current title and the size of the activity's items list. For a list of 7 items the
 * data extra is "7". It runs once per create and never suspends.
 */
package app.boost.ui;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.wellalia.secure.R;
import com.wellalia.secure.boost.BatteryActivity;
import com.wellalia.secure.recommend.RecommendActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/* compiled from: BatteryActivity.kt */
@DebugMetadata(c = "com.wellalia.secure.boost.BatteryActivity$showFullScreenAd$1$1", f = "BatteryActivity.kt", l = {}, m = "invokeSuspend")
public final class BatteryRecommendLaunchCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final BatteryActivity batteryActivity;

    public BatteryRecommendLaunchCoroutine(BatteryActivity batteryActivity, Continuation<? super BatteryRecommendLaunchCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.batteryActivity = batteryActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BatteryRecommendLaunchCoroutine(this.batteryActivity, (Continuation) continuation);
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((BatteryRecommendLaunchCoroutine) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The toolbar title must already be set, because toString is called on it with no null
        // check.
        String type = ((Toolbar) this.batteryActivity.findViewById(R.id.toolbar)).getTitle().toString();
        // The list is counted at launch time, so later changes to it are not reflected in the
        // extra.
        String data = String.valueOf(this.batteryActivity.items.size());
        Intent intent = new Intent(this.batteryActivity, RecommendActivity.class);
        intent.putExtra("function_type", type);
        intent.putExtra("function_data", data);
        this.batteryActivity.startActivity(intent);
        // finish comes after startActivity, so the battery screen leaves the back stack as the new
        // screen opens.
        this.batteryActivity.finish();
        return Unit.INSTANCE;
    }
}
