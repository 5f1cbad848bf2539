/*
 * Error path of the global config request. It logs a "GlobleCfg" analytics event with an empty
 * status, logs the throwable, then falls back to the cached config. An empty cache gives onFailure
 * with the error message; otherwise onSuccess receives the cached JSON.
 */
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
    public final void accept(Object value) {
        Throwable error = (Throwable) value;

        // The analytics Context is fetched from Koin. The context field is used only for the cache
        // read.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance((Context) GlobalConfigCache.INSTANCE.getKoin().get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
        Bundle bundle = new Bundle();
        bundle.putString("status", "");
        analytics.logEvent("GlobleCfg", bundle);
        Timber.e(error);

        String cachedConfig = GlobalConfigCache.INSTANCE.readCachedConfig(context);
        if (cachedConfig.length() == 0) {
            // getMessage() may be null, so onFailure can receive null here.
            callback.onFailure(error.getMessage());
        } else {
            callback.onSuccess(cachedConfig);
        }
    }
}
