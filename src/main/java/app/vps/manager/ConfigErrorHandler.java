package app.vps.manager;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Reflection;

import timber.log.Timber;

public final class ConfigErrorHandler implements Consumer {
    public final Context context;
    public final GlobalConfigCache.Callback callback;

    public ConfigErrorHandler(Context context, GlobalConfigCache.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Context context = this.context;
        GlobalConfigCache.Callback callback = this.callback;
        Throwable th = (Throwable) obj;

        FirebaseAnalytics instance = FirebaseAnalytics.getInstance((Context) GlobalConfigCache.INSTANCE.getKoin().get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
        Bundle bundle = new Bundle();
        bundle.putString("status", "");
        instance.logEvent("GlobleCfg", bundle);
        Timber.e(th);

        String v = GlobalConfigCache.INSTANCE.readCachedConfig(context);
        if (v.length() == 0) {
            callback.onFailure(th.getMessage());
        } else {
            callback.onSuccess(v);
        }
    }
}
