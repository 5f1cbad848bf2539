package com.wellalia.secure.clean.ui;

import android.content.ComponentCallbacks;

import app.booster.core.clean.listener.CleanViewModel;

import j.v.b.a;
import j.v.c.i_2;
import j.v.c.r;

/**
 * Resolves CleanViewModel on first use. When callbacks implements n.b.b.d.a, its b() result is
 * used. Otherwise the global n.b.b.e.a.a is used, and if that is null, an IllegalStateException is
 * thrown.
 */
public final class ViewModelInitializer extends i_2 implements a {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object b() {
        ComponentCallbacks componentCallbacks = callbacks;
        n.b.b.a koin;
        if (componentCallbacks instanceof n.b.b.d.a) {
            koin = ((n.b.b.d.a) componentCallbacks).b();
        } else {
            koin = n.b.b.e.a.a;
            if (koin == null) {
                throw new IllegalStateException("KoinApplication has not been started");
            }
        }
        return koin.a.a().a(r.a(CleanViewModel.class), null, null);
    }

    public ViewModelInitializer(ComponentCallbacks componentCallbacks, n.b.b.l.a qualifier, a parameters) {
        super(0);
        callbacks = componentCallbacks;
    }
}
