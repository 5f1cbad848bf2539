/*
 * Success path of the global config request. It reads the HTTP body, parses it as JSON, and
 * accepts it only when "status" equals the integer 1. An accepted body goes to the callback, then
 * a cache write is scheduled on the io scheduler. A rejected body falls back to the cached copy
 * like ConfigErrorHandler, but uses the failure message "error". Both paths log the same
 * "GlobleCfg" event. JSON and IO exceptions propagate out of accept.
 */
package app.vps.manager;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Reflection;

import okhttp3.ResponseBody;

import org.koin.core.context.GlobalContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Objects;

public final class ConfigResponseHandler implements Consumer {
    public final GlobalConfigCache.Callback callback;
    public final Context context;

    public ConfigResponseHandler(GlobalConfigCache.Callback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) throws JSONException, IOException {
        String configJson;
        ResponseBody body = (ResponseBody) value;

        // Read the whole response body as text, honouring its declared charset
        configJson = body.string();

        // A body that is not a JSON object throws JSONException here, before any callback is
        // called.
        JSONObject json = new JSONObject(configJson);
        boolean empty = !(configJson != null && configJson.length() != 0);
        // Objects.equals compares against a boxed Integer 1. For example, {"status":1} passes, but
        // {"status":"1"} or {"status":1.0} takes the fallback branch. json.get throws if "status"
        // is absent.
        if (!(Objects.equals(json.get("status"), 1) && !empty)) {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance((Context) GlobalConfigCache.INSTANCE.getKoin().get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
            Bundle bundle = new Bundle();
            bundle.putString("status", "");
            analytics.logEvent("GlobleCfg", bundle);
            String cachedData = GlobalConfigCache.INSTANCE.readCachedConfig(context);
            if (cachedData.length() == 0) {
                callback.onFailure("error");
            } else {
                callback.onSuccess(cachedData);
            }
            return;
        }

        // The callback gets the fresh JSON before the cache write is scheduled, so the caller
        // never waits on disk IO.
        callback.onSuccess(configJson);
        CacheWriter cacheWriter = new CacheWriter(context, configJson);

        // Write the fresh config to the cache in the background
        Disposable disposable = Observable.just(Boolean.TRUE)
                .doOnNext(cacheWriter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BooleanLogHandler.INSTANCE, LogErrorHandler.INSTANCE);

        // Adding the write to the shared container lets whoever disposes that container cancel a
        // pending write.
        CompositeDisposable disposables = GlobalConfigCache.compositeDisposable;
        disposables.add(disposable);

        // Here the Context comes from GlobalContext directly. The same analytics event is then
        // logged for the accepted response.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance((Context) GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
        Bundle bundle = new Bundle();
        bundle.putString("status", "");
        analytics.logEvent("GlobleCfg", bundle);
    }
}
