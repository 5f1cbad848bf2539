package app.vps.manager;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import j.v.c.r;

import l.b0;
import l.k0;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Objects;

public final class ConfigResponseHandler implements g.a.m.b_2 {
    public final GlobalConfigCache.Callback callback;
    public final Context context;

    public ConfigResponseHandler(GlobalConfigCache.Callback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override // g.a.m.b_2
    public final void a(Object obj) throws JSONException {
        String v;
        GlobalConfigCache.Callback callback = this.callback;
        Context context = this.context;
        k0 body = (k0) obj;

        // Read the whole response body as text, honouring its declared charset
        m.h_2 source = body.e();
        try {
            b0 contentType = body.d();
            Charset charset;
            if (contentType == null || (charset = contentType.a(j.b0.a.a)) == null) {
                charset = j.b0.a.a;
            }
            v = source.Y(l.o0.c.r(source, charset));
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                b.j.b.d.h_2.t(source, th);
            }
        }
        b.j.b.d.h_2.t(source, null);

        JSONObject json = new JSONObject(v);
        boolean status = !(v != null && v.length() != 0);
        if (!(Objects.equals(json.get("status"), 1) && !status)) {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance((Context) GlobalConfigCache.INSTANCE.b().a.a().a(r.a(Context.class), null, null));
            Bundle bundle = new Bundle();
            bundle.putString("status", "");
            instance.logEvent("GlobleCfg", bundle);
            String cachedData = GlobalConfigCache.INSTANCE.readCachedConfig(context);
            if (cachedData.length() == 0) {
                callback.onFailure("error");
            } else {
                callback.onSuccess(cachedData);
            }
            return;
        }

        callback.onSuccess(v);
        Boolean valueOf = Boolean.TRUE;
        Objects.requireNonNull(valueOf, "item is null");
        g.a.n.e.c.i_2 justObservable = new g.a.n.e.c.i_2(valueOf);
        CacheWriter cacheWriter = new CacheWriter(context, v);
        g.a.m.b_2 emptyConsumer = g.a.n.b.a.c;
        g.a.m.a emptyAction = g.a.n.b.a.b_5;

        // Write the fresh config to the cache in the background
        g.a.k.b_2 disposable = new g.a.n.e.c.b_2(justObservable, cacheWriter, emptyConsumer, emptyAction, emptyAction)
                .g(g.a.o.a.b_5)
                .b(g.a.j.a.a.a())
                .c(BooleanLogHandler.INSTANCE, LogErrorHandler.INSTANCE);

        g.a.k.a disposables = GlobalConfigCache.compositeDisposable;
        disposables.c(disposable);

        FirebaseAnalytics instance2 = FirebaseAnalytics.getInstance((Context) b.j.b.d.h_2.L().a.a().a(r.a(Context.class), null, null));
        Bundle bundle2 = new Bundle();
        bundle2.putString("status", "");
        instance2.logEvent("GlobleCfg", bundle2);
    }
}
