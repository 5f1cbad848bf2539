/*
 * Koin definition that passes the scope's Context to SettingsStore.getInstance and returns
 * whatever that factory gives. It takes nothing else from the scope or its parameters.
 */
package app.modules;

import android.content.Context;

import app.settings.SettingsStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class SettingsStoreDefinition extends Lambda implements Function2 {
    public static final SettingsStoreDefinition INSTANCE = new SettingsStoreDefinition();

    @Override
    public Object invoke(Object receiver, Object it) {
        Scope scope = (Scope) receiver;
        return SettingsStore.getInstance((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    public SettingsStoreDefinition() {
        super(2);
    }
}
