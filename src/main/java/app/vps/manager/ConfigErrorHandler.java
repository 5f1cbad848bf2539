package app.vps.manager;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import j.v.c.r;

public final class ConfigErrorHandler implements g.a.m.b_2 {
    public final Context context;
    public final GlobalConfigCache.Callback callback;

    public ConfigErrorHandler(Context context, GlobalConfigCache.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override // g.a.m.b_2
    public final void a(Object obj) {
        Context context = this.context;
        GlobalConfigCache.Callback callback = this.callback;
        Throwable th = (Throwable) obj;

        FirebaseAnalytics instance = FirebaseAnalytics.getInstance((Context) GlobalConfigCache.INSTANCE.b().a.a().a(r.a(Context.class), null, null));
        Bundle bundle = new Bundle();
        bundle.putString("status", "");
        instance.logEvent("GlobleCfg", bundle);
        q.a.a.d.c(th);

        String v = GlobalConfigCache.INSTANCE.readCachedConfig(context);
        if (v.length() == 0) {
            callback.onFailure(th.getMessage());
        } else {
            callback.onSuccess(v);
        }
    }
}
