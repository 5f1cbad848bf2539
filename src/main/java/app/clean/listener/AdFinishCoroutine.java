package app.clean.listener;

import com.wellalia.secure.clean.ui.CleanAnimActivity;
import ad.nav.AdManager;

/* compiled from: CleanAnimActivity.kt */
@j.s.j.a.e_2(c = "com.wellalia.secure.clean.ui.CleanAnimActivity$showFullScreenAd$1$2", f = "CleanAnimActivity.kt", l = {}, m = "invokeSuspend")
public final class AdFinishCoroutine extends j.s.j.a.h_2 implements j.v.b.p_2 {

    // Shows the ad registered under the "finish" key for this activity, and returns whatever
    // showAd gives back as the coroutine result.
    public final CleanAnimActivity activity;

    public AdFinishCoroutine(CleanAnimActivity cleanAnimActivity, j.s.d<? super AdFinishCoroutine> continuation) {
        super(2, (j.s.d) continuation);
        this.activity = cleanAnimActivity;
    }

    @Override
    public final j.s.d<j.o_2> a(Object obj, j.s.d<?> continuation) {
        return (j.s.d<j.o_2>) (j.s.d) new AdFinishCoroutine(this.activity, (j.s.d) continuation);
    }

    // g and k do the same work; keep the "finish" key identical in both.
    @Override
    public Object g(Object obj, Object obj2) {
        j.s.d continuation = (j.s.d) obj2;
        CleanAnimActivity cleanAnimActivity = this.activity;
        if (continuation != null) {
            continuation.getContext();
        }
        b.j.b.d.h_2.H0(j.o_2.a);
        return AdManager.Companion.showAd("finish", cleanAnimActivity);
    }

    @Override
    public final Object k(Object obj) {
        b.j.b.d.h_2.H0(obj);
        return AdManager.Companion.showAd("finish", this.activity);
    }
}
