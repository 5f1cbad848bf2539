/*
 * Koin definition that resolves the Retrofit registered under the qualifier "vpn" and creates
 * VpsApi from it. Requests go through that Retrofit's configuration rather than the unqualified or
 * "timeout" ones.
 */
package app.modules;

import app.api.VpsApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import retrofit2.Retrofit;

public final class VpnApiDefinition extends Lambda implements Function2 {
    public static final VpnApiDefinition INSTANCE = new VpnApiDefinition();

    @Override
    public Object invoke(Object receiver, Object it) {
        Scope scope = (Scope) receiver;
        return ((Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), QualifierKt.named("vpn"), null)).create(VpsApi.class);
    }

    public VpnApiDefinition() {
        super(2);
    }
}
