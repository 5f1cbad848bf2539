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
    public final void accept(Object obj) throws JSONException, IOException {
        String v;
        GlobalConfigCache.Callback callback = this.callback;
        Context context = this.context;
        ResponseBody body = (ResponseBody) obj;

        // Read the whole response body as text, honouring its declared charset
        v = body.string();

        JSONObject json = new JSONObject(v);
        boolean status = !(v != null && v.length() != 0);
        if (!(Objects.equals(json.get("status"), 1) && !status)) {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance((Context) GlobalConfigCache.INSTANCE.getKoin().get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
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
        CacheWriter cacheWriter = new CacheWriter(context, v);

        // Write the fresh config to the cache in the background
        Disposable disposable = Observable.just(Boolean.TRUE)
                .doOnNext(cacheWriter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BooleanLogHandler.INSTANCE, LogErrorHandler.INSTANCE);

        CompositeDisposable disposables = GlobalConfigCache.compositeDisposable;
        disposables.add(disposable);

        FirebaseAnalytics instance2 = FirebaseAnalytics.getInstance((Context) GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
        Bundle bundle2 = new Bundle();
        bundle2.putString("status", "");
        instance2.logEvent("GlobleCfg", bundle2);
    }
}
