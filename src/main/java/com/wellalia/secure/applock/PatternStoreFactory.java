/*
 * Returns a new AppLockStore on each invoke; its shared INSTANCE is the initializer for
 * PatternActivity's lazy store, so each activity gets a store of its own.
 */
package com.wellalia.secure.applock;

import com.wellalia.secure.applock.data.AppLockStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PatternStoreFactory extends Lambda implements Function0 {

    public static final PatternStoreFactory INSTANCE = new PatternStoreFactory();

    @Override
    public Object invoke() {
        return new AppLockStore();
    }

    public PatternStoreFactory() {
        super(0);
    }
}
