package app.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorDefinition extends Lambda implements Function2 {
    public static final LoggingInterceptorDefinition INSTANCE = new LoggingInterceptorDefinition();

    @Override
    public Object invoke(Object receiver, Object it) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        interceptor.level(level);
        return interceptor;
    }

    public LoggingInterceptorDefinition() {
        super(2);
    }
}
