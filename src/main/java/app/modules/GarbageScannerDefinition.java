/*
 * Koin definition returning a new GarbageScanner built on the scope's Context. Each invoke
 * constructs a new scanner; whether one is reused depends on how the lambda is registered.
 */
package app.modules;

import android.content.Context;

import app.clean.garbage.GarbageScanner;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class GarbageScannerDefinition extends Lambda implements Function2 {
    public static final GarbageScannerDefinition INSTANCE = new GarbageScannerDefinition();

    @Override
    public Object invoke(Object receiver, Object it) {
        Scope scope = (Scope) receiver;
        return new GarbageScanner((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    public GarbageScannerDefinition() {
        super(2);
    }
}
