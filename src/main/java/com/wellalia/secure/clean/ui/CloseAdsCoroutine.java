package com.wellalia.secure.clean.ui;

import ad.nav.AdManager;
import app.config.AutoConnectConfig;

import j.o_2;
import j.s.d;
import j.s.j.a.e_2;
import j.s.j.a.h_2;
import j.v.b.p_2;

@e_2(
        c = "com.wellalia.secure.clean.ui.CleanActivity$close$1$2",
        f = "CleanActivity.kt",
        l = {}, m = "invokeSuspend"
)
public final class CloseAdsCoroutine extends h_2 implements p_2 {
    public final CleanActivity activity;

    public CloseAdsCoroutine(CleanActivity activity, d<? super CloseAdsCoroutine> completion) {
        super(2, (d) completion);
        this.activity = activity;
    }

    @Override
    public final Object k(Object result) {
        b.j.b.d.h_2.H0(result);
        if (AutoConnectConfig.allowBackground)
            AdManager.instance.populateNativeAd("start", activity);
        return o_2.a;
    }

    @Override
    public Object g(Object value, Object completion) {
        d continuation = (d) completion;
        CleanActivity host = activity;
        if (continuation != null) {
            continuation.getContext();
        }
        o_2 unit = o_2.a;
        b.j.b.d.h_2.H0(unit);
        if (AutoConnectConfig.allowBackground)
            AdManager.instance.populateNativeAd("start", host);
        return unit;
    }

    @Override
    public final d<o_2> a(Object value, d<?> completion) {
        return (d<o_2>) (d) new CloseAdsCoroutine(activity, (d) completion);
    }
}
