/*
 * Koin definition producing an OkHttp HttpLoggingInterceptor. Its level depends on the app's
 * debuggable flag, read through the scope's Context: BODY when FLAG_DEBUGGABLE is set, NONE
 * otherwise.
 */
package app.modules;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.core.scope.Scope;

public final class LoggingInterceptorDefinition extends Lambda implements Function2 {
    public static final LoggingInterceptorDefinition INSTANCE = new LoggingInterceptorDefinition();

    @Override
    public Object invoke(Object receiver, Object it) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        Context context = (Context) ((Scope) receiver).get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        // BODY is only the starting value; when the debuggable bit is clear, the masked flags give
        // 0 and the check below selects NONE.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        // Bodies, with their credentials and tokens, are logged by a debuggable build only.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            level = HttpLoggingInterceptor.Level.NONE;
        }
        // The level is set before the interceptor is returned, so every caller gets it already
        // configured.
        interceptor.level(level);
        return interceptor;
    }

    public LoggingInterceptorDefinition() {
        super(2);
    }
}
