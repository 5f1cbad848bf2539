/*
 * Koin definition that resolves the Retrofit registered under the qualifier "timeout" and creates
 * UseServerApi from it. Calls therefore use that Retrofit's base URL and client, not the
 * unqualified one.
 */
package app.modules;

import app.api.UseServerApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import retrofit2.Retrofit;

public final class UploadApiDefinition extends Lambda implements Function2 {
    public static final UploadApiDefinition INSTANCE = new UploadApiDefinition();

    @Override
    public Object invoke(Object receiver, Object it) {
        Scope scope = (Scope) receiver;
        return ((Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), QualifierKt.named("timeout"), null)).create(UseServerApi.class);
    }

    public UploadApiDefinition() {
        super(2);
    }
}
