/*
 * Builds one Koin Module of singletons plus a factory for CleanViewModel. The singletons cover
 * JSON, HTTP clients, Retrofit, the API services, analytics, settings and the garbage scanner.
 * Each entry goes through declare, which wraps the definition in a BeanDefinition on the module's
 * root scope and adds it; singles and the factory differ only in Kind. The HTTP pieces stack up in
 * layers. The default OkHttpClient carries the logging and CryptGzipInterceptor interceptors, and
 * the "timeout" client is derived from it. Each Retrofit then resolves its client by qualifier,
 * together with the shared Gson and the Context.
 */
package com.wellalia.secure.base;

import android.content.Context;

import app.analytics.events.EventTracker;
import app.api.ApiService;
import app.api.UseServerApi;
import app.api.VpsApi;
import app.clean.garbage.GarbageScanner;
import app.clean.listener.CleanViewModel;
import app.intercept.CryptGzipInterceptor;
import app.modules.AnalyticsDefinition;
import app.modules.SettingsStoreDefinition;
import app.modules.FirebaseAnalyticsDefinition;
import app.modules.GlobalConfigApiDefinition;
import app.modules.GsonDefinition;
import app.modules.GarbageScannerDefinition;
import app.modules.LoggingInterceptorDefinition;
import app.modules.UploadApiDefinition;
import app.modules.ViewModelDefinition;
import app.modules.VpnApiDefinition;
import app.settings.SettingsStore;
import app.vps.NetConfig;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application's Koin module (Koin 2.2.3), loaded by App.onCreate. Context and Application
 * come from androidContext(); everything else the code resolves through Koin is declared here.
 * Built with the Module API directly, since the Kotlin DSL (single/factory) is inline and reified.
 */
public final class AppModules {
    /** Timeout, in seconds, of the client behind the Retrofit named "timeout". */
    public static final long SHORT_TIMEOUT_SECONDS = 5;

    /**
     * Built once when the class is first loaded, so every read returns the same Module with the
     * same definitions.
     */
    public static final Module appModule = createModule();

    private AppModules() {
    }

    private static Module createModule() {
        // Both flags are off: singles are built on first resolution rather than at start, and no
        // definition is marked as overriding another.
        Module module = new Module(false, false);
        single(module, Gson.class, null, GsonDefinition.INSTANCE);
        single(module, HttpLoggingInterceptor.class, null, LoggingInterceptorDefinition.INSTANCE);
        single(module, OkHttpClient.class, null, AppModules::createClient);
        // Starts from the default client's newBuilder, so it keeps that client's interceptors and
        // shares its resources, changing only the three timeouts.
        single(module, OkHttpClient.class, QualifierKt.named("timeout"), (scope, params) ->
                ((OkHttpClient) scope.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null)).newBuilder()
                        .connectTimeout(SHORT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .readTimeout(SHORT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .writeTimeout(SHORT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .build());
        single(module, Retrofit.class, null, (scope, params) -> createRetrofit(scope, null));
        single(module, Retrofit.class, QualifierKt.named("timeout"), (scope, params) -> createRetrofit(scope, QualifierKt.named("timeout")));
        // Built exactly like the default Retrofit, over the default client, yet it is a separate
        // single resolved by its own qualifier.
        single(module, Retrofit.class, QualifierKt.named("vpn"), (scope, params) -> createRetrofit(scope, null));
        single(module, ApiService.class, null, GlobalConfigApiDefinition.INSTANCE);
        single(module, UseServerApi.class, null, UploadApiDefinition.INSTANCE);
        single(module, VpsApi.class, null, VpnApiDefinition.INSTANCE);
        single(module, FirebaseAnalytics.class, null, FirebaseAnalyticsDefinition.INSTANCE);
        single(module, EventTracker.class, null, AnalyticsDefinition.INSTANCE);
        single(module, SettingsStore.class, null, SettingsStoreDefinition.INSTANCE);
        single(module, GarbageScanner.class, null, GarbageScannerDefinition.INSTANCE);
        // A view model is made anew for each screen that asks for one.
        declare(module, CleanViewModel.class, null, ViewModelDefinition.INSTANCE, Kind.Factory);
        return module;
    }

    /** The client of the API calls: logs the plain bodies, which CryptGzipInterceptor then encrypts and gzips. */
    private static OkHttpClient createClient(Scope scope, DefinitionParameters params) {
        // Application interceptors see requests in the order added, and responses travel back in
        // reverse. The logger therefore also sees each response only after CryptGzipInterceptor
        // has returned it.
        return new OkHttpClient.Builder()
                .addInterceptor((HttpLoggingInterceptor) scope.get(Reflection.getOrCreateKotlinClass(HttpLoggingInterceptor.class), null, null))
                .addInterceptor(new CryptGzipInterceptor())
                .build();
    }

    /** A Retrofit on the API base URL, over the client with the given qualifier (null: the default one). */
    private static Retrofit createRetrofit(Scope scope, Qualifier clientQualifier) {
        // Koin must have been started with an Android context before any Retrofit is first
        // requested, or this lookup fails.
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        // Retrofit rejects a base URL whose path does not end in "/". Because each Retrofit is a
        // single, the system property is read only when that instance is first built.
        return new Retrofit.Builder()
                .baseUrl(NetConfig.baseUrl(context))
                .client((OkHttpClient) scope.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), clientQualifier, null))
                .addConverterFactory(GsonConverterFactory.create((Gson) scope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null)))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Shorthand for declare with Kind.Single, used for every entry but the view model.
     */
    private static void single(Module module, Class<?> type, Qualifier qualifier, Function2<? super Scope, ? super DefinitionParameters, ?> definition) {
        declare(module, type, qualifier, definition, Kind.Single);
    }

    /** What Module.single / Module.factory do for one type, written out for Java. */
    private static void declare(Module module, Class<?> type, Qualifier qualifier, Function2<? super Scope, ? super DefinitionParameters, ?> definition, Kind kind) {
        // The empty list means no secondary types, so each bean is found only under its own class
        // and qualifier.
        BeanDefinition<?> bean = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(type), qualifier,
                definition, kind, CollectionsKt.emptyList(), module.makeOptions(false, false), new Properties());
        // Entries of the same type, such as the two OkHttpClient and three Retrofit singles, stay
        // distinct only through their qualifiers.
        ModuleKt.addDefinition(module.getDefinitions(), bean);
    }
}
