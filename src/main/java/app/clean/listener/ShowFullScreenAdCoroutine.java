package app.clean.listener;

import com.wellalia.secure.clean.ui.CleanAnimActivity;

/* compiled from: CleanAnimActivity.kt */
@j.s.j.a.e_2(c = "com.wellalia.secure.clean.ui.CleanAnimActivity$showFullScreenAd$1", f = "CleanAnimActivity.kt", l = {}, m = "invokeSuspend")
public final class ShowFullScreenAdCoroutine extends j.s.j.a.h_2 implements j.v.b.p_2 {

    // Holds the scope passed to a(), which k() reads back to launch the two child coroutines.
    public Object scope;
    public final CleanAnimActivity activity;

    public ShowFullScreenAdCoroutine(CleanAnimActivity cleanAnimActivity, j.s.d<? super ShowFullScreenAdCoroutine> continuation) {
        super(2, (j.s.d) continuation);
        this.activity = cleanAnimActivity;
    }

    @Override
    public final j.s.d<j.o_2> a(Object obj, j.s.d<?> continuation) {
        // Each call makes a fresh instance, which carries the scope it was given.
        ShowFullScreenAdCoroutine showFullScreenAdCoroutine = new ShowFullScreenAdCoroutine(this.activity, (j.s.d) continuation);
        showFullScreenAdCoroutine.scope = obj;
        return (j.s.d<j.o_2>) (j.s.d) showFullScreenAdCoroutine;
    }

    // g and k run the same steps, so keep them in step; g takes the scope as an argument, while k
    // uses the stored field.
    @Override
    public Object g(Object obj, Object obj2) {
        k.a.z coroutineScope = (k.a.z) obj;
        j.s.d continuation = (j.s.d) obj2;
        CleanAnimActivity cleanAnimActivity = this.activity;
        if (continuation != null) {
            continuation.getContext();
        }
        j.o_2 unit = j.o_2.a;
        b.j.b.d.h_2.H0(unit);
        // Routing and the finish ad are launched from the same scope, one after the other; this
        // method returns without waiting on a result from either.
        b.j.b.d.h_2.i(coroutineScope, null, null, new AdRouteCoroutine(cleanAnimActivity, null), 3, null);
        b.j.b.d.h_2.i(coroutineScope, null, null, new AdFinishCoroutine(cleanAnimActivity, null), 3, null);
        return unit;
    }

    @Override
    public final Object k(Object obj) {
        b.j.b.d.h_2.H0(obj);
        k.a.z coroutineScope = (k.a.z) this.scope;
        b.j.b.d.h_2.i(coroutineScope, null, null, new AdRouteCoroutine(this.activity, null), 3, null);
        b.j.b.d.h_2.i(coroutineScope, null, null, new AdFinishCoroutine(this.activity, null), 3, null);
        return j.o_2.a;
    }
}
