/*
 * Launches RecommendActivity from the VpnActivity it holds, then finishes that VpnActivity. The
 * extras are the localized VPN label as function_type and an empty function_data. invoke builds a
 * fresh instance through create and runs its invokeSuspend at once. The body calls nothing that
 * suspends, so it returns Unit on that first run.
 */
package app.vpn;

import android.content.Intent;

import com.wellalia.secure.R;
import com.wellalia.secure.recommend.RecommendActivity;
import com.wellalia.secure.vpn.VpnActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Opens the result screen for the VPN (after a connect succeeds or the user disconnects), then
 * finishes the VPN screen. RecommendActivity tells the two apart by AutoConnectConfig.vpnConnected.
 */
public final class OpenResultCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final VpnActivity activity;

    public OpenResultCoroutine(VpnActivity activity, Continuation<? super OpenResultCoroutine> continuation) {
        // Arity 2 matches the scope and continuation that invoke takes.
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new OpenResultCoroutine(this.activity, (Continuation) continuation);
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((OpenResultCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Intent intent = new Intent(this.activity, RecommendActivity.class);
        // The label is read from resources at run time, so it follows the device language.
        intent.putExtra("function_type", this.activity.getString(R.string.vpn));
        intent.putExtra("function_data", "");
        this.activity.startActivity(intent);
        // Finishing only after startActivity takes the VPN screen off the back stack once the
        // result screen has been launched.
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
