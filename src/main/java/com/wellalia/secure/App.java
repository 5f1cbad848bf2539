/*
 * Starts the app's shared services once per process: Koin dependency injection with the app
 * module, ARouter routing, Adjust attribution, CryptUtils and Timber debug logging. It then
 * registers an activity lifecycle tracker that is handed a shared counter holder, and it launches
 * the startup schedule coroutine. appContext is assigned before any of these steps.
 */
package com.wellalia.secure;

import android.app.Application;
import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$notification;
import com.crypt.CryptUtils;
import com.wellalia.secure.base.AppModules;
import app.vps.manager.CoroutineErrorLogger;
import app.vps.manager.StartScheduleTask;
import app.vps.manager.VpsCoroutineScope;
import app.lifecycle.AppLifecycleTracker;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.context.GlobalContextExtKt;
import org.koin.core.context.GlobalContext;

import timber.log.Timber;

public final class App extends Application {

    public static boolean started;
    /**
     * Application context kept in a static field for code that has no Context at hand; it stays
     * null until onCreate runs.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
        // Koin has to be started before any injection lookup; the lambda binds the Android context
        // and loads AppModules.appModule.
        GlobalContextExtKt.startKoin(GlobalContext.INSTANCE, koinApplication -> {
            KoinExtKt.androidContext(koinApplication, this);
            koinApplication.modules(AppModules.appModule);
            return Unit.INSTANCE;
        });
        ARouter.init(this);
        // ARouter.init finds its route tables by scanning the APK's dex files, which a host without
        // dex files (Robolectric) lacks; the group table is handed over directly.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$notification());
        AdjustConfig adjustConfig = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN",
                AdjustConfig.ENVIRONMENT_PRODUCTION);
        Adjust.onCreate(adjustConfig);

        CryptUtils.init(this);
        Timber.plant(new Timber.DebugTree());

        // Mutable int holder that starts at 0 and is handed to the tracker, so its value is shared
        // by reference rather than copied.
        Ref.IntRef activityCounter = new Ref.IntRef();
        registerActivityLifecycleCallbacks(new AppLifecycleTracker(activityCounter, this));

        // The startup schedule runs in VpsCoroutineScope; errors go to CoroutineErrorLogger instead
        // of crashing the app.
        BuildersKt.launch(VpsCoroutineScope.scope,
                new CoroutineErrorLogger(CoroutineExceptionHandler.Key), CoroutineStart.DEFAULT,
                new StartScheduleTask(null));

    }
}
