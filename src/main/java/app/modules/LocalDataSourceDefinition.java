package app.modules;

import android.content.Context;

import app.clean.garbage.GarbageScanner;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class LocalDataSourceDefinition extends Lambda implements Function2 {
    public static final LocalDataSourceDefinition INSTANCE = new LocalDataSourceDefinition();

    @Override
    public Object invoke(Object receiver, Object it) {
        Scope scope = (Scope) receiver;
        return new GarbageScanner((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    public LocalDataSourceDefinition() {
        super(2);
    }
}
