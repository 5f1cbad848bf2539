package com.wellalia.secure.clean.ui;

import android.content.ComponentCallbacks;

import app.clean.listener.CleanViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves CleanViewModel on first use. When callbacks implements KoinComponent, its getKoin()
 * result is used. Otherwise the global Koin from GlobalContext is used, which throws an
 * IllegalStateException when Koin has not been started.
 */
public final class ViewModelInitializer extends Lambda implements Function0 {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = callbacks;
        Koin koin;
        if (componentCallbacks instanceof KoinComponent) {
            koin = ((KoinComponent) componentCallbacks).getKoin();
        } else {
            koin = GlobalContext.INSTANCE.get();
        }
        return koin.get(Reflection.getOrCreateKotlinClass(CleanViewModel.class), null, null);
    }

    public ViewModelInitializer(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        callbacks = componentCallbacks;
    }
}
