/*
 * Koin definition building a CleanViewModel around a GarbageScanner resolved from the same scope.
 * That is the type GarbageScannerDefinition produces, and it is itself built on the scope's
 * Context.
 */
package app.modules;

import app.clean.garbage.GarbageScanner;
import app.clean.listener.CleanViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ViewModelDefinition extends Lambda implements Function2 {
    public static final ViewModelDefinition INSTANCE = new ViewModelDefinition();

    @Override
    public Object invoke(Object receiver, Object it) {
        Scope scope = (Scope) receiver;
        return new CleanViewModel((GarbageScanner) scope.get(Reflection.getOrCreateKotlinClass(GarbageScanner.class), null, null));
    }

    public ViewModelDefinition() {
        super(2);
    }
}
