package app.modules;

import android.content.Context;

import app.settings.SettingsStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ContextFactoryDefinition extends Lambda implements Function2 {
    public static final ContextFactoryDefinition INSTANCE = new ContextFactoryDefinition();

    @Override
    public Object invoke(Object receiver, Object it) {
        Scope scope = (Scope) receiver;
        return SettingsStore.getInstance((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    public ContextFactoryDefinition() {
        super(2);
    }
}
