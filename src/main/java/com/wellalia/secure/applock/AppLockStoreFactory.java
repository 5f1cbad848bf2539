/*
 * Returns a new AppLockStore on each invoke; its single shared INSTANCE is the initializer for
 * AppLockActivity's lazy store.
 */
package com.wellalia.secure.applock;

import com.wellalia.secure.applock.data.AppLockStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppLockStoreFactory extends Lambda implements Function0 {

    public static final AppLockStoreFactory INSTANCE = new AppLockStoreFactory();

    @Override
    public Object invoke() {
        return new AppLockStore();
    }

    public AppLockStoreFactory() {
        super(0);
    }
}
