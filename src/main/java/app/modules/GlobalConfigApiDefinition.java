/*
 * Koin definition that resolves the unqualified Retrofit and returns the ApiService implementation
 * Retrofit generates. This Retrofit differs from the ones named "timeout" and "vpn" in the upload
 * and VPN definitions.
 */
package app.modules;

import app.api.ApiService;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import retrofit2.Retrofit;

public final class GlobalConfigApiDefinition extends Lambda implements Function2 {
    public static final GlobalConfigApiDefinition INSTANCE = new GlobalConfigApiDefinition();

    @Override
    public Object invoke(Object receiver, Object it) {
        Scope scope = (Scope) receiver;
        return ((Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null)).create(ApiService.class);
    }

    public GlobalConfigApiDefinition() {
        super(2);
    }
}
